/*
 * Holds a list of recharge history entries, each with a description, fee, recharge days and time,
 * type id and name, and an expiry time. Only expire_ts is primitive, so it reads 0 when unset
 * while every other field may be null.
 */
package com.brabedex.sp.model;

import java.util.List;

public class PayWithSysHistoryInfo extends BaseResponse {
    /**
     * Null until set; the getter returns the stored list without copying.
     */
    private List<History> history_list;

    public static class History {
        private String desc;
        /**
         * Defaults to 0 and is never null; the getter boxes it into a Long.
         */
        private long expire_ts = 0;
        private Double fee;
        private Long recharge_days;
        private Long recharge_ts;
        private Long type_id;
        private String type_name;

        public String getDesc() {
            return this.desc;
        }

        public Long getExpire_ts() {
            return this.expire_ts;
        }

        public Double getFee() {
            return this.fee;
        }

        public Long getRecharge_days() {
            return this.recharge_days;
        }

        public Long getRecharge_ts() {
            return this.recharge_ts;
        }

        public Long getType_id() {
            return this.type_id;
        }

        public String getType_name() {
            return this.type_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Unboxes its argument, so passing null throws a NullPointerException instead of clearing
         * the value.
         */
        public void setExpire_ts(Long expire_ts) {
            this.expire_ts = expire_ts;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public void setRecharge_days(Long recharge_days) {
            this.recharge_days = recharge_days;
        }

        public void setRecharge_ts(Long recharge_ts) {
            this.recharge_ts = recharge_ts;
        }

        public void setType_id(Long type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public List<History> getHistory_list() {
        return this.history_list;
    }

    public void setHistory_list(List<History> history_list) {
        this.history_list = history_list;
    }
}
