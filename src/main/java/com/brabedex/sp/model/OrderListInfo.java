/*
 * Carries a list of order summaries: each OrderInfo holds member id, name and phone, order id,
 * number, price, timestamp, remark and a short list of ProjectBean name and count pairs. It
 * extends BaseResponse and adds only the order list; every member is a plain getter or setter, so
 * all null handling falls to callers.
 */
package com.brabedex.sp.model;

import java.util.List;

public class OrderListInfo extends BaseResponse {
    /**
     * Null until set; the getter and setter pass the same list reference without copying.
     */
    private List<OrderInfo> order_list;

    /**
     * Summary of one order; unlike OrderDetail it keeps project entries as bare names and counts,
     * with no prices or ids per project.
     */
    public static class OrderInfo {
        private Long member_id;
        private String member_name;
        private String member_phonenum;
        private Long order_id;
        private String order_num;
        /**
         * Boxed, so a missing price is null and must be checked before formatting or arithmetic.
         */
        private Double order_price;
        private Long order_ts;
        private List<ProjectBean> project_list;
        private String remark;

        public Long getMember_id() {
            return this.member_id;
        }

        public String getMember_name() {
            return this.member_name;
        }

        public String getMember_phonenum() {
            return this.member_phonenum;
        }

        public Long getOrder_id() {
            return this.order_id;
        }

        public String getOrder_num() {
            return this.order_num;
        }

        public Double getOrder_price() {
            return this.order_price;
        }

        public Long getOrder_ts() {
            return this.order_ts;
        }

        public List<ProjectBean> getProject_list() {
            return this.project_list;
        }

        public String getRemark() {
            return this.remark;
        }

        public void setMember_id(Long member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setMember_phonenum(String member_phonenum) {
            this.member_phonenum = member_phonenum;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setOrder_price(Double order_price) {
            this.order_price = order_price;
        }

        public void setOrder_ts(Long order_ts) {
            this.order_ts = order_ts;
        }

        public void setProject_list(List<ProjectBean> project_list) {
            this.project_list = project_list;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One project line in a summary; count is a Double, so it may be null or fractional, and name
     * is its only label.
     */
    public static class ProjectBean {
        private Double count;
        private String name;

        public Double getCount() {
            return this.count;
        }

        public String getName() {
            return this.name;
        }

        public void setCount(Double count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<OrderInfo> getOrder_list() {
        return this.order_list;
    }

    public void setOrder_list(List<OrderInfo> order_list) {
        this.order_list = order_list;
    }
}
