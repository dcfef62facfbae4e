/*
 * Lists member levels. Each LevelInfo presents itself through VipPoolListBean, with member_count
 * as its value and a fixed type code of 1. That puts it in the same shape as store cards (type 2)
 * and pack projects (type 3), so callers can handle all three through one interface.
 */
package com.brabedex.sp.model;

import androidx.annotation.NonNull;

import java.util.List;

public class QueryMemberLevelInfo extends BaseResponse {
    private List<LevelInfo> level_list;

    public List<LevelInfo> getLevel_list() {
        return level_list;
    }

    public void setLevel_list(List<LevelInfo> level_list) {
        this.level_list = level_list;
    }

    public static class LevelInfo implements VipPoolListBean {
        private long chain_id;

        private Double member_count;

        private Long member_level_id;

        private String member_level_name;

        @Override
        public long getChain_id() {
            return chain_id;
        }

        /**
         * Unboxes member_level_id into a long, so a level without an id throws
         * NullPointerException here.
         */
        @Override
        public long getId() {
            return member_level_id;
        }

        public Double getMember_count() {
            return member_count;
        }

        public Long getMember_level_id() {
            return member_level_id;
        }

        public String getMember_level_name() {
            return member_level_name;
        }

        @Override
        @NonNull
        public String getName() {
            return member_level_name;
        }

        /**
         * A constant 1 marks member levels; the card and pack-project beans return 2 and 3.
         */
        @Override
        public int getType() {
            return 1;
        }

        /**
         * Reports member_count as the bean's value; a null count throws NullPointerException on
         * unboxing.
         */
        @Override
        public double getValue() {
            return member_count;
        }

        public void setChain_id(long chain_id) {
            this.chain_id = chain_id;
        }

        public void setMember_count(Double member_count) {
            this.member_count = member_count;
        }

        public void setMember_level_id(Long member_level_id) {
            this.member_level_id = member_level_id;
        }

        public void setMember_level_name(String member_level_name) {
            this.member_level_name = member_level_name;
        }
    }
}
