/*
 * Holds one member's record: id, name, phone, remark, VIP, disable and WeChat-binding flags,
 * score, level id with the full level object, and two totals. It implements Serializable, as does
 * the MemberLevelInfo it references. No method derives one field from another.
 */
package com.brabedex.sp.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private Long id;
    private String name;
    /**
     * Primitive, so it reads 0 until set, while disable and is_bind_wx are boxed and may be null;
     * checks on them differ.
     */
    private int  is_vip ;
    /**
     * Set separately from member_level_info; nothing keeps this id equal to that object's id.
     */
    private Long member_level_id;
    private Double score;
    private String phonenum;
    private Integer disable;
    private Integer is_bind_wx ;
    private MemberLevelInfo member_level_info;
    private String remark ;

    /**
     * Both totals start at 0 rather than null.
     */
    private double total_price =0;
    private long  total_card =0;

    public Integer getDisable() {
        return disable;
    }

    public Long getId() {
        return id;
    }

    public Integer getIs_bind_wx() {
        return is_bind_wx;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public Long getMember_level_id() {
        return member_level_id;
    }

    public MemberLevelInfo getMember_level_info() {
        return member_level_info;
    }

    public String getName() {
        return name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getRemark() {
        return remark;
    }

    public Double getScore() {
        return score;
    }

    public long getTotal_card() {
        return total_card;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_bind_wx(Integer is_bind_wx) {
        this.is_bind_wx = is_bind_wx;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMember_level_id(Long member_level_id) {
        this.member_level_id = member_level_id;
    }

    public void setMember_level_info(MemberLevelInfo member_level_info) {
        this.member_level_info = member_level_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    /**
     * Unboxes its Long argument, so null throws NullPointerException; setTotal_price does the same
     * with its Double.
     */
    public void setTotal_card(Long total_card) {
        this.total_card = total_card;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }
}
