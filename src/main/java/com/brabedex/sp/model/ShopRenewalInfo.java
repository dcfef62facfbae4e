/*
 * Describes the options for renewing a shop's current plan: the current level, the account count,
 * card and member limits, a list of Fee entries and a list of ShopFee entries. Each Fee holds a
 * day count, a price and a pay_type code, and each ShopFee pairs a chain name with a fee.
 * ShopUpgradeInfo reuses ShopFee for its own per-chain price lists, so changing ShopFee affects
 * both responses.
 */
package com.brabedex.sp.model;

import java.util.List;

public class ShopRenewalInfo extends BaseResponse {
    /**
     * The counts and limits are boxed Longs, so each is null when absent, and unboxing one without
     * a check throws NullPointerException.
     */
    private Long accounts_count;
    private Long curr_level_id;
    private String curr_level_name;
    /**
     * Both lists are stored and returned by reference, so a caller that mutates a returned list
     * changes this object; either list is null if never set.
     */
    private List<Fee> fee_list;
    private Long max_card_count;
    private Long max_member_count;
    private List<ShopFee> shop_fee_list;

    public Long getAccounts_count() {
        return accounts_count;
    }

    public Long getCurr_level_id() {
        return curr_level_id;
    }

    public String getCurr_level_name() {
        return curr_level_name;
    }

    public List<Fee> getFee_list() {
        return fee_list;
    }

    public Long getMax_card_count() {
        return max_card_count;
    }

    public Long getMax_member_count() {
        return max_member_count;
    }

    public List<ShopFee> getShop_fee_list() {
        return shop_fee_list;
    }

    public void setAccounts_count(Long accounts_count) {
        this.accounts_count = accounts_count;
    }

    public void setCurr_level_id(Long curr_level_id) {
        this.curr_level_id = curr_level_id;
    }

    public void setCurr_level_name(String curr_level_name) {
        this.curr_level_name = curr_level_name;
    }

    public void setFee_list(List<Fee> fee_list) {
        this.fee_list = fee_list;
    }

    public void setMax_card_count(Long max_card_count) {
        this.max_card_count = max_card_count;
    }

    public void setMax_member_count(Long max_member_count) {
        this.max_member_count = max_member_count;
    }

    public void setShop_fee_list(List<ShopFee> shop_fee_list) {
        this.shop_fee_list = shop_fee_list;
    }

    /**
     * fee is a boxed Double, so it can be null, and sums of it carry binary rounding: for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    public static class ShopFee {
        private String chain_name;
        private Double fee;

        public String getChain_name() {
            return chain_name;
        }

        public Double getFee() {
            return fee;
        }

        public void setChain_name(String chain_name) {
            this.chain_name = chain_name;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }
    }

    /**
     * The numeric values of pay_type are not defined in this class, so any mapping to payment
     * methods lives with the callers.
     */
    public static class Fee {
        private Long day;
        private Double fee;
        private Long pay_type;

        public Long getDay() {
            return day;
        }

        public Double getFee() {
            return fee;
        }

        public Long getPay_type() {
            return pay_type;
        }

        public void setDay(Long day) {
            this.day = day;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public void setPay_type(Long pay_type) {
            this.pay_type = pay_type;
        }
    }
}
