/*
 * Carries the exported member cards as a list of Card rows, each holding name, phone number,
 * remark, card name and remaining value as text.
 */
package com.brabedex.sp.model;

import java.util.List;

/**
 * Reply of r1/export_vip_data/: one row per member card, written out as the backup CSV.
 */
public class ExportDataInfo extends BaseResponse {
    /**
     * Starts as null; getCard_list returns the stored reference as is, without copying.
     */
    private List<Card> card_list;

    public List<Card> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<Card> card_list) {
        this.card_list = card_list;
    }

    /**
     * One exported row. Every field is a String, so the remaining value keeps whatever text the
     * reply gave, and no numeric parsing or rounding happens in this class.
     */
    public static class Card {
        private String name;
        private String phonenum;
        private String remark;
        private String card_name;
        private String remain_value;

        public String getCard_name() {
            return card_name;
        }

        public String getName() {
            return name;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getRemain_value() {
            return remain_value;
        }

        public String getRemark() {
            return remark;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void setRemain_value(String remain_value) {
            this.remain_value = remain_value;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
