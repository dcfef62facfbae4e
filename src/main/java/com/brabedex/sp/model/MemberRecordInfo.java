/*
 * Holds one member record entry as plain mutable properties: card and type names, order id and
 * type, creation time, price, store price, remark, flag-like integers and the projects attached to
 * the record. Each getter returns the field as stored and each setter replaces it with no checks
 * or conversion, so callers read exactly what was last written.
 */
package com.brabedex.sp.model;

import java.util.List;

public class MemberRecordInfo {
    private String card_name;
    private Long create_ts;
    private Integer disable;
    private Integer is_self_chain;
    private Long order_id;
    private Integer order_type;
    private Double price;
    /**
     * Reuses the project type nested in CardRuleInfo; the getter hands out this same list, so
     * edits made through it change this record.
     */
    private List<CardRuleInfo.Project> project_list;
    private String remark;
    /**
     * Primitive, unlike price: it reads 0.0 until set and can never be null, so an unset value
     * looks the same as a real zero.
     */
    private double store_price;
    private String type_name;

    public String getCard_name() {
        return this.card_name;
    }

    public Long getCreate_ts() {
        return this.create_ts;
    }

    public Integer getDisable() {
        return this.disable;
    }

    public Integer getIs_self_chain() {
        return this.is_self_chain;
    }

    public Long getOrder_id() {
        return this.order_id;
    }

    public Integer getOrder_type() {
        return this.order_type;
    }

    public Double getPrice() {
        return this.price;
    }

    public List<CardRuleInfo.Project> getProject_list() {
        return this.project_list;
    }

    public String getRemark() {
        return this.remark;
    }

    public double getStore_price() {
        return this.store_price;
    }

    public String getType_name() {
        return this.type_name;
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

    public void setIs_self_chain(Integer is_self_chain) {
        this.is_self_chain = is_self_chain;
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

    public void setStore_price(double store_price) {
        this.store_price = store_price;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
