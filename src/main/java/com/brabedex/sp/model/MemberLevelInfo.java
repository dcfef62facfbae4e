/*
 * Describes one member level: id, name, discount, a default flag and a list of projects with their
 * normal and VIP prices. isDefault turns the int flag into a boolean.
 */
package com.brabedex.sp.model;

import java.io.Serializable;
import java.util.List;

public class MemberLevelInfo extends BaseResponse  implements Serializable {
    private Long id;
    private String name;
    private Double discount;
    /**
     * Has no setter; only exactly 1 makes isDefault return true, so 0, 2 or -1 all give false.
     */
    private int is_default ;
    private List<ProjectInfo> project_info ;

    public Double getDiscount() {
        return discount;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProjectInfo> getProjectInfo() {
        return project_info;
    }

    public boolean isDefault(){
        return is_default == 1;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectInfo(List<ProjectInfo> project_info) {
        this.project_info = project_info;
    }

    public   static class ProjectInfo implements Serializable {
        public  Long project_id ;
        public String project_name ;
        public Double sale_price;
        public Double vip_price ;

        /**
         * Leaves all four fields null; they are public and can be written directly afterwards.
         */
        public ProjectInfo() {
        }

        public ProjectInfo(Long project_id, String project_name, Double sale_price, Double vip_price) {
            this.project_id = project_id;
            this.project_name = project_name;
            this.sale_price = sale_price;
            this.vip_price = vip_price;
        }
    }
}
