/*
 * Holds the discount and score ratio that apply to a member, each with the id and name of the
 * activity it comes from, keeping primitives behind boxed accessors.
 */
package com.brabedex.sp.model;

/**
 * 类功能：会员折扣和积分比例
 */

public class MemberDiscount extends BaseResponse {
    private String discount_activity_name ;
    private String score_ratio_activity_name ;
    /**
     * Both rates start at 1 and both activity ids at 0, so their getters never return null, unlike
     * the two names.
     */
    private double discount = 1 ;
    private long discount_activity_id  = 0;
    private double score_ratio = 1;
    private long score_ratio_activity_id = 0 ;

    /**
     * Each getter boxes a primitive and each numeric setter unboxes its argument, so passing null
     * to setDiscount or any other numeric setter throws NullPointerException.
     */
    public Double getDiscount() {
        return discount;
    }

    public Long getDiscount_activity_id() {
        return discount_activity_id;
    }

    public String getDiscount_activity_name() {
        return discount_activity_name;
    }

    public Double getScore_ratio() {
        return score_ratio;
    }

    public Long getScore_ratio_activity_id() {
        return score_ratio_activity_id;
    }

    public String getScore_ratio_activity_name() {
        return score_ratio_activity_name;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscount_activity_id(Long discount_activity_id) {
        this.discount_activity_id = discount_activity_id;
    }

    public void setDiscount_activity_name(String discount_activity_name) {
        this.discount_activity_name = discount_activity_name;
    }

    public void setScore_ratio(Double score_ratio) {
        this.score_ratio = score_ratio;
    }

    public void setScore_ratio_activity_id(Long score_ratio_activity_id) {
        this.score_ratio_activity_id = score_ratio_activity_id;
    }

    public void setScore_ratio_activity_name(String score_ratio_activity_name) {
        this.score_ratio_activity_name = score_ratio_activity_name;
    }
}
