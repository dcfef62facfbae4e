/*
 * Holds a list of Revenue entries, plus three sibling holders: Income, FlowInfo and OrderInfo.
 * Each field name matches a snake_case key of the response. Most fields are boxed, so a key absent
 * from the JSON leaves null rather than zero, and callers can tell missing values from real zeros.
 * Revenue and Income share most fields. Revenue adds remark and Income adds card_name, and both
 * carry their projects as CardRuleInfo.Project lists.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class RevenueInfo extends BaseResponse {
    /**
     * The only list this wrapper exposes; Income, FlowInfo and OrderInfo are not held by it.
     */
    private List<Revenue> revenue_list;

    public List<Revenue> getRevenue_list() {
        return revenue_list;
    }

    public void setRevenue_list(List<Revenue> revenue_list) {
        this.revenue_list = revenue_list;
    }

    /**
     * Income record. It shares member, order, price, store price, type name, disable flag and
     * project list with Revenue, and adds card_name in place of remark.
     */
    public static class Income {
        private String card_name;
        private Long create_ts;
        private Integer disable;
        private Long member_id;
        private String member_name;
        private Long order_id;
        private Integer order_type;
        /**
         * Kept separate from store_price so the two amounts can be read independently.
         */
        private Double price;
        /**
         * Uses the same project type as Revenue, so code that renders project lists can serve
         * both.
         */
        private List<CardRuleInfo.Project> project_list;
        private Double store_price;
        private String type_name;

        public String getCard_name() {
            return card_name;
        }

        public Long getCreate_ts() {
            return create_ts;
        }

        public Integer getDisable() {
            return disable;
        }

        public Long getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public Long getOrder_id() {
            return order_id;
        }

        public Integer getOrder_type() {
            return order_type;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this object.
         */
        public List<CardRuleInfo.Project> getProject_list() {
            return project_list;
        }

        public Double getStore_price() {
            return store_price;
        }

        public String getType_name() {
            return type_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setCreate_ts(Long create_ts) {
            this.create_ts = create_ts;
        }

        public void setDisable(Integer disable) {
            this.disable = disable;
        }

        public void setMember_id(Long member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setProject_list(List<CardRuleInfo.Project> project_list) {
            this.project_list = project_list;
        }

        public void setStore_price(Double store_price) {
            this.store_price = store_price;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    /**
     * Small holder pairing a card name and a flow item name with a numeric type id.
     */
    public static class FlowInfo {
        private String card_name;
        private String flow_item_name;
        private Long type_id;

        public String getCard_name() {
            return card_name;
        }

        public String getFlow_item_name() {
            return flow_item_name;
        }

        public Long getType_id() {
            return type_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setFlow_item_name(String flow_item_name) {
            this.flow_item_name = flow_item_name;
        }

        public void setType_id(Long type_id) {
            this.type_id = type_id;
        }
    }

    /**
     * Just the order id and order type, the pair that Revenue and Income also carry to point at an
     * order.
     */
    public static class OrderInfo {
        private Long order_id;
        private Integer order_type;

        public Long getOrder_id() {
            return order_id;
        }

        public Integer getOrder_type() {
            return order_type;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }
    }

    /**
     * Revenue record, the element type of revenue_list; compared with Income, it adds remark and
     * lacks card_name.
     */
    public static class Revenue {
        private Long create_ts;
        private Integer disable;
        private Long member_id;
        private String member_name;
        private Long order_id;
        private Integer order_type;
        private Double price;
        /**
         * May be absent in the response, which is why the getter is marked nullable.
         */
        private List<CardRuleInfo.Project> project_list;
        private String remark;
        private Double store_price;
        private String type_name;

        public Long getCreate_ts() {
            return create_ts;
        }

        public Integer getDisable() {
            return disable;
        }

        public Long getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public Long getOrder_id() {
            return order_id;
        }

        public Integer getOrder_type() {
            return order_type;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that edit it change this entry.
         */
        @Nullable
        public List<CardRuleInfo.Project> getProject_list() {
            return project_list;
        }

        public String getRemark() {
            return remark;
        }

        public Double getStore_price() {
            return store_price;
        }

        public String getType_name() {
            return type_name;
        }

        public void setCreate_ts(Long create_ts) {
            this.create_ts = create_ts;
        }

        public void setDisable(Integer disable) {
            this.disable = disable;
        }

        public void setMember_id(Long member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setProject_list(List<CardRuleInfo.Project> project_list) {
            this.project_list = project_list;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStore_price(Double store_price) {
            this.store_price = store_price;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
