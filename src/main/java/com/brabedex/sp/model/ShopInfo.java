/*
 * Holds a shop's details in two nested groups: the chain's name, address and phone in ChainInfo,
 * and the plan level, run days and expiry timestamp in SystemInfo. The outer class, which extends
 * BaseResponse, only carries the two references, and either stays null until set.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class ShopInfo extends BaseResponse {
    /**
     * Field names keep their snake_case spelling, so with a name-based mapper such as Gson,
     * renaming a field changes which response key fills it.
     */
    private ChainInfo chain_info;
    private SystemInfo system_info;

    public ChainInfo getChain_info() {
        return chain_info;
    }

    public SystemInfo getSystem_info() {
        return system_info;
    }

    public void setChain_info(ChainInfo chain_info) {
        this.chain_info = chain_info;
    }

    public void setSystem_info(SystemInfo system_info) {
        this.system_info = system_info;
    }

    /**
     * All four fields are boxed, so each stays null when its value is absent rather than falling
     * back to zero.
     */
    public static class SystemInfo {
        private Long expire_ts;
        private Long level_id;
        private String level_name;
        private Long run_days;

        /**
         * Annotated nullable, so callers must check for null before unboxing; arithmetic or
         * comparison on a null Long throws NullPointerException.
         */
        public @Nullable Long getExpire_ts() {
            return expire_ts;
        }

        public Long getLevel_id() {
            return level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public Long getRun_days() {
            return run_days;
        }

        public void setExpire_ts(Long expire_ts) {
            this.expire_ts = expire_ts;
        }

        public void setLevel_id(Long level_id) {
            this.level_id = level_id;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setRun_days(Long run_days) {
            this.run_days = run_days;
        }
    }

    public static class ChainInfo {
        private String chain_addr;
        private String chain_name;
        private String chain_tel;

        public String getChain_addr() {
            return chain_addr;
        }

        public String getChain_name() {
            return chain_name;
        }

        public String getChain_tel() {
            return chain_tel;
        }

        public void setChain_addr(String chain_addr) {
            this.chain_addr = chain_addr;
        }

        public void setChain_name(String chain_name) {
            this.chain_name = chain_name;
        }

        public void setChain_tel(String chain_tel) {
            this.chain_tel = chain_tel;
        }
    }
}
