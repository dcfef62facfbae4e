/*
 * Model for one card flow record: a signed flow value, the card, member and order it belongs to,
 * the payment price, a remark and a type. isInType classifies the record by the sign of
 * flow_value. remain_value_calculated holds a balance value kept apart from the other fields.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class CardFlow {

    /**
     * Starts at 0.0 rather than null, so getRemain_value_calculated returns a number until
     * something else is set; passing null to the setter still makes it null.
     */
    private Double remain_value_calculated = (double) 0;
    private Long card_flow_id;
    private String card_name;
    private Integer disable;
    private String flow_item_name;
    /**
     * 时间戳
     */
    private Long flow_ts;
    /**
     * The sign gives the direction: isInType reads zero or positive values as incoming.
     */
    private Double flow_value;
    private Integer is_self_chain;
    private String member_name;
    private Long order_id;
    /**
     * order_type, is_self_chain and type_id are stored as plain codes; this class gives them no
     * meaning of its own.
     */
    private Integer order_type;
    private Double pay_price;
    private String remark;
    private Long type_id;
    private String type_name;

    public Long getCard_flow_id() {
        return card_flow_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public @Nullable Integer getDisable() {
        return disable;
    }

    public String getFlow_item_name() {
        return flow_item_name;
    }

    /**
     * Returns the raw flow_ts value with no unit conversion.
     */
    public Long getFlow_ts() {
        return flow_ts;
    }

    public Double getFlow_value() {
        return flow_value;
    }

    public Integer getIs_self_chain() {
        return is_self_chain;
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

    public Double getPay_price() {
        return pay_price;
    }

    public Double getRemain_value_calculated() {
        return remain_value_calculated;
    }

    public String getRemark() {
        return remark;
    }

    public Long getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }


    /**
     * Unboxes flow_value: 12.5 and 0.0 give true, while -3.0 gives false.
     */
    public boolean isInType() {
        return flow_value >= 0;
    }

    public void setCard_flow_id(Long card_flow_id) {
        this.card_flow_id = card_flow_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public void setFlow_item_name(String flow_item_name) {
        this.flow_item_name = flow_item_name;
    }

    public void setFlow_ts(Long flow_ts) {
        this.flow_ts = flow_ts;
    }

    public void setFlow_value(Double flow_value) {
        this.flow_value = flow_value;
    }

    public void setIs_self_chain(Integer is_self_chain) {
        this.is_self_chain = is_self_chain;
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

    public void setPay_price(Double pay_price) {
        this.pay_price = pay_price;
    }

    public void setRemain_value_calculated(Double remain_value_calculated) {
        this.remain_value_calculated = remain_value_calculated;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
