/*
 * Holds a response's list of pay types whose PayBean entries also serve as rows for a sectioned
 * list adapter: any bean with no pay_type_id counts as a section header, all others as regular
 * rows. Besides name and remark, each bean carries nullable integer flags and a Float disable
 * value that are stored and returned unchanged.
 */
package com.brabedex.sp.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.io.Serializable;
import java.util.List;

public class PayTypeListInfo extends BaseResponse {
    /**
     * Null until set; header and regular entries share this one list in whatever order it holds
     * them.
     */
    private List<PayBean> pay_type_list;

    /**
     * Extends JSectionEntity so the adapter can ask isHeader, and implements Serializable, so
     * every field type must stay serializable; Float, Integer, Long and String all are.
     */
    public static class PayBean extends JSectionEntity implements Serializable {
        /**
         * Boxed Float, unlike the Integer flags below, so it may be null or fractional.
         */
        private Float disable;
        private Integer is_in_member;
        private Integer is_in_order;
        private Integer is_inner;
        private Integer is_out_member;
        private Integer is_out_order;
        private Integer is_store_pay;
        private String name;
        private Long pay_type_id;
        private String remark;

        // Entries without a pay type id are section headers.
        @Override
        public boolean isHeader() {
            // Setting the id to null with setPay_type_id turns an entry into a header and setting
            // an id turns it back; no other field affects this.
            return this.pay_type_id == null;
        }

        public Float getDisable() {
            return this.disable;
        }

        public Integer getIs_in_member() {
            return this.is_in_member;
        }

        public Integer getIs_in_order() {
            return this.is_in_order;
        }

        public Integer getIs_inner() {
            return this.is_inner;
        }

        public Integer getIs_out_member() {
            return this.is_out_member;
        }

        public Integer getIs_out_order() {
            return this.is_out_order;
        }

        public Integer getIs_store_pay() {
            return this.is_store_pay;
        }

        public String getName() {
            return this.name;
        }

        public Long getPay_type_id() {
            return this.pay_type_id;
        }

        public String getRemark() {
            return this.remark;
        }

        public void setDisable(Float disable) {
            this.disable = disable;
        }

        public void setIs_in_member(Integer is_in_member) {
            this.is_in_member = is_in_member;
        }

        public void setIs_in_order(Integer is_in_order) {
            this.is_in_order = is_in_order;
        }

        public void setIs_inner(Integer is_inner) {
            this.is_inner = is_inner;
        }

        public void setIs_out_member(Integer is_out_member) {
            this.is_out_member = is_out_member;
        }

        public void setIs_out_order(Integer is_out_order) {
            this.is_out_order = is_out_order;
        }

        public void setIs_store_pay(Integer is_store_pay) {
            this.is_store_pay = is_store_pay;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPay_type_id(Long pay_type_id) {
            this.pay_type_id = pay_type_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public List<PayBean> getPay_type_list() {
        return this.pay_type_list;
    }

    public void setPay_type_list(List<PayBean> pay_type_list) {
        this.pay_type_list = pay_type_list;
    }
}
