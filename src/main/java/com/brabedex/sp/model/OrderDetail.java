/*
 * Models the detail of one order as a response object: order identity and number, creator, member,
 * timestamps, prices and score amounts, plus nested lists for payments, projects, sales staff and
 * card flows. The nested static classes are the element types of those lists, so a caller walks
 * from the order to pay_info, project_info, sales_list and card_list and then reads each element's
 * own getters. Under Gson's default naming, field names are the JSON keys, and annotations remap
 * two of them, so renaming a field changes which key it binds to. Nothing is computed here;
 * getters return what was stored.
 */
package com.brabedex.sp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends BaseResponse, so these order fields sit alongside whatever that base type carries;
 * PackOrderDetail extends this class in turn.
 */
public class OrderDetail extends BaseResponse {
    private Integer allow_discount;
    /**
     * The score and consume amounts are primitive doubles and read 0.0 when never set, while
     * gift_price and pay_price are boxed and stay null, so only the boxed ones need null checks.
     */
    private double amount_score;
    /**
     * Gson reads the JSON key card_flow_list into this field, so the Java name card_list does not
     * appear in the payload; each element becomes a PackOrderDetail.CardFlow.
     */
    @SerializedName("card_flow_list")
    private List<PackOrderDetail.CardFlow> card_list;
    private double consume_price;
    private Long create_ts;
    private Long creator_id;
    private String creator_name;
    private Long debt_ts;
    private Integer disable;
    private double gen_score;
    private Double gift_price;
    private Long member_id;
    private Long order_id;
    private String order_num;
    /**
     * Payments for the order, one OrderPay per entry; the order-level pay_type_name below is a
     * separate single value.
     */
    private List<OrderPay> pay_info;
    private Double pay_price;
    private String pay_type_name;
    /**
     * Kept in the order given; nothing here sorts or totals the projects, so any sum of sale_price
     * is left to the caller.
     */
    private List<OrderProject> project_info;
    private Long record_ts;
    private String remark;
    private List<SaleMan> sales_list;
    /**
     * Boxed Long, so a missing state is null rather than 0.
     */
    private Long state;
    private String store_card_name;
    private double use_score;

    /**
     * A single name and value pair inside a card flow; PackOrderDetail.CardFlow and PackCardFlow
     * both use it as their list element type.
     */
    public static class CardFlowInfo {
        private String flow_item_name;
        /**
         * Boxed, so an item with no value yields null from the getter.
         */
        private Double flow_value;

        public String getFlow_item_name() {
            return this.flow_item_name;
        }

        public Double getFlow_value() {
            return this.flow_value;
        }

        public void setFlow_item_name(String flow_item_name) {
            this.flow_item_name = flow_item_name;
        }

        public void setFlow_value(Double flow_value) {
            this.flow_value = flow_value;
        }
    }

    /**
     * One payment line of the order: amount, pay type id and name, and the store card used, each
     * of them nullable.
     */
    public static class OrderPay {
        private Long order_id;
        private Double pay_price;
        private Long pay_type_id;
        private String pay_type_name;
        private Long store_card_id;
        /**
         * Gson fills this field from store_card_name or, as an alternate, from card_name; if both
         * keys appear, the one read last wins, and the field is always written back out as
         * store_card_name.
         */
        @SerializedName(alternate = {"card_name"}, value = "store_card_name")
        private String store_card_name;

        public Long getOrder_id() {
            return this.order_id;
        }

        public Double getPay_price() {
            return this.pay_price;
        }

        public Long getPay_type_id() {
            return this.pay_type_id;
        }

        public String getPay_type_name() {
            return this.pay_type_name;
        }

        public Long getStore_card_id() {
            return this.store_card_id;
        }

        public String getStore_card_name() {
            return this.store_card_name;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setPay_price(Double pay_price) {
            this.pay_price = pay_price;
        }

        public void setPay_type_id(Long pay_type_id) {
            this.pay_type_id = pay_type_id;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public void setStore_card_id(Long store_card_id) {
            this.store_card_id = store_card_id;
        }

        public void setStore_card_name(String store_card_name) {
            this.store_card_name = store_card_name;
        }
    }

    /**
     * One project line of the order; count is a Double, so it can hold fractional quantities and
     * can be null, and both prices are boxed as well.
     */
    public static class OrderProject {
        private Double consume_price;
        private Double count;
        private Long order_id;
        private Long project_id;
        private String project_name;
        private Double sale_price;

        public Double getConsume_price() {
            return this.consume_price;
        }

        public Double getCount() {
            return this.count;
        }

        public Long getOrder_id() {
            return this.order_id;
        }

        public Long getProject_id() {
            return this.project_id;
        }

        public String getProject_name() {
            return this.project_name;
        }

        public Double getSale_price() {
            return this.sale_price;
        }

        public void setConsume_price(Double consume_price) {
            this.consume_price = consume_price;
        }

        public void setCount(Double count) {
            this.count = count;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setProject_id(Long project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setSale_price(Double sale_price) {
            this.sale_price = sale_price;
        }
    }

    /**
     * Same shape as PackOrderDetail.CardFlow, a card name plus its CardFlowInfo items; card_list
     * above is typed with PackOrderDetail.CardFlow, so that is the class its JSON elements become.
     */
    public static class PackCardFlow {
        private String card_name;
        private List<CardFlowInfo> item_list;

        public String getCard_name() {
            return this.card_name;
        }

        public List<CardFlowInfo> getItem_list() {
            return this.item_list;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setItem_list(List<CardFlowInfo> item_list) {
            this.item_list = item_list;
        }
    }

    /**
     * One sales person credited on the order, given by user id and name.
     */
    public static class SaleMan {
        private Long user_id;
        private String username;

        public Long getUser_id() {
            return this.user_id;
        }

        public String getUsername() {
            return this.username;
        }

        public void setUser_id(Long user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public Integer getAllow_discount() {
        return this.allow_discount;
    }

    public double getAmount_score() {
        return this.amount_score;
    }

    /**
     * Returns the stored list itself, or null when none was set; modifying it changes this object.
     */
    public List<PackOrderDetail.CardFlow> getCard_list() {
        return this.card_list;
    }

    public double getConsume_price() {
        return this.consume_price;
    }

    public Long getCreate_ts() {
        return this.create_ts;
    }

    public Long getCreator_id() {
        return this.creator_id;
    }

    public String getCreator_name() {
        return this.creator_name;
    }

    public Long getDebt_ts() {
        return this.debt_ts;
    }

    public Integer getDisable() {
        return this.disable;
    }

    public double getGen_score() {
        return this.gen_score;
    }

    public Double getGift_price() {
        return this.gift_price;
    }

    public Long getMember_id() {
        return this.member_id;
    }

    public Long getOrder_id() {
        return this.order_id;
    }

    public String getOrder_num() {
        return this.order_num;
    }

    /**
     * Same reference behaviour as getCard_list: null when absent, shared otherwise.
     */
    public List<OrderPay> getPay_info() {
        return this.pay_info;
    }

    public Double getPay_price() {
        return this.pay_price;
    }

    public String getPay_type_name() {
        return this.pay_type_name;
    }

    public List<OrderProject> getProject_info() {
        return this.project_info;
    }

    public Long getRecord_ts() {
        return this.record_ts;
    }

    public String getRemark() {
        return this.remark;
    }

    public List<SaleMan> getSales_list() {
        return this.sales_list;
    }

    public Long getState() {
        return this.state;
    }

    public String getStore_card_name() {
        return this.store_card_name;
    }

    /**
     * Reads 0.0, not null, when never set.
     */
    public double getUse_score() {
        return this.use_score;
    }

    public void setAllow_discount(Integer allow_discount) {
        this.allow_discount = allow_discount;
    }

    public void setAmount_score(double amount_score) {
        this.amount_score = amount_score;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show through
     * here.
     */
    public void setCard_list(List<PackOrderDetail.CardFlow> card_list) {
        this.card_list = card_list;
    }

    public void setConsume_price(double consume_price) {
        this.consume_price = consume_price;
    }

    public void setCreate_ts(Long create_ts) {
        this.create_ts = create_ts;
    }

    public void setCreator_id(Long creator_id) {
        this.creator_id = creator_id;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public void setDebt_ts(Long debt_ts) {
        this.debt_ts = debt_ts;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public void setGen_score(double gen_score) {
        this.gen_score = gen_score;
    }

    public void setGift_price(Double gift_price) {
        this.gift_price = gift_price;
    }

    public void setMember_id(Long member_id) {
        this.member_id = member_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPay_info(List<OrderPay> pay_info) {
        this.pay_info = pay_info;
    }

    public void setPay_price(Double pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setProject_info(List<OrderProject> project_info) {
        this.project_info = project_info;
    }

    public void setRecord_ts(Long record_ts) {
        this.record_ts = record_ts;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSales_list(List<SaleMan> sales_list) {
        this.sales_list = sales_list;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public void setStore_card_name(String store_card_name) {
        this.store_card_name = store_card_name;
    }

    public void setUse_score(double use_score) {
        this.use_score = use_score;
    }
}
