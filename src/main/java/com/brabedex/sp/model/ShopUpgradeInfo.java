/*
 * Lists the plan levels a shop can upgrade to, with one Fee per level. Each Fee gives the level's
 * name, image, remark, price, gift price, re-upgrade price, payment type and day count, along with
 * its limits on accounts, cards, members and member levels. Each Fee also carries a list of
 * ShopRenewalInfo.ShopFee entries, so the per-chain price type is shared with the renewal
 * response.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class ShopUpgradeInfo extends BaseResponse {
    /**
     * Stored and returned by reference with no default, so code iterating it must handle both null
     * and an empty list.
     */
    private List<Fee> fee_list;

    public List<Fee> getFee_list() {
        return fee_list;
    }

    public void setFee_list(List<Fee> fee_list) {
        this.fee_list = fee_list;
    }

    /**
     * This Fee is unrelated to ShopRenewalInfo.Fee despite sharing its simple name, so code that
     * imports both must qualify one of them.
     */
    public static class Fee {
        private Long accounts_count;
        private Long day;
        private Double fee;
        private Double gift_price;
        private String img_url;
        /**
         * The Integer stays boxed and is null when missing, so compare it with equals or unbox it
         * after a null check, because == between Integers compares references outside the small
         * cached range.
         */
        private Integer is_self;
        private Long level_id;
        private String level_remark;
        private Long max_card_count;
        private Long max_member_count;
        private Long max_member_level_count;
        private String name;
        private Long pay_type;
        private Double re_upgrade_fee;
        /**
         * Because this field borrows ShopRenewalInfo.ShopFee, a field added there also appears in
         * each upgrade level's chain price list.
         */
        private List<ShopRenewalInfo.ShopFee> shop_fee_list;

        public Long getAccounts_count() {
            return accounts_count;
        }

        public Long getDay() {
            return day;
        }

        public Double getFee() {
            return fee;
        }

        public Double getGift_price() {
            return gift_price;
        }

        public String getImg_url() {
            return img_url;
        }

        public Integer getIs_self() {
            return is_self;
        }

        public Long getLevel_id() {
            return level_id;
        }

        public String getLevel_remark() {
            return level_remark;
        }

        public Long getMax_card_count() {
            return max_card_count;
        }

        public Long getMax_member_count() {
            return max_member_count;
        }

        public Long getMax_member_level_count() {
            return max_member_level_count;
        }

        public String getName() {
            return name;
        }

        public Long getPay_type() {
            return pay_type;
        }

        /**
         * This is the only getter in Fee annotated nullable, so lint warns callers here; the other
         * boxed getters can also return null but carry no such warning.
         */
        public @Nullable Double getRe_upgrade_fee() {
            return re_upgrade_fee;
        }

        public List<ShopRenewalInfo.ShopFee> getShop_fee_list() {
            return shop_fee_list;
        }

        public void setAccounts_count(Long accounts_count) {
            this.accounts_count = accounts_count;
        }

        public void setDay(Long day) {
            this.day = day;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public void setGift_price(Double gift_price) {
            this.gift_price = gift_price;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_self(Integer is_self) {
            this.is_self = is_self;
        }

        public void setLevel_id(Long level_id) {
            this.level_id = level_id;
        }

        public void setLevel_remark(String level_remark) {
            this.level_remark = level_remark;
        }

        public void setMax_card_count(Long max_card_count) {
            this.max_card_count = max_card_count;
        }

        public void setMax_member_count(Long max_member_count) {
            this.max_member_count = max_member_count;
        }

        public void setMax_member_level_count(Long max_member_level_count) {
            this.max_member_level_count = max_member_level_count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPay_type(Long pay_type) {
            this.pay_type = pay_type;
        }

        public void setRe_upgrade_fee(Double re_upgrade_fee) {
            this.re_upgrade_fee = re_upgrade_fee;
        }

        public void setShop_fee_list(List<ShopRenewalInfo.ShopFee> shop_fee_list) {
            this.shop_fee_list = shop_fee_list;
        }
    }
}
