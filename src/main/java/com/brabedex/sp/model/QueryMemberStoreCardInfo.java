/*
 * Lists a member's store cards. Each Card presents itself through VipPoolListBean with card_id as
 * its id, card_name as its name and remain_value as its value, under type code 2, so cards can be
 * handled alongside member levels and pack projects.
 */
package com.brabedex.sp.model;

import androidx.annotation.NonNull;

import java.util.List;

public class QueryMemberStoreCardInfo extends BaseResponse {
    private List<Card> card_list;

    public List<Card> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<Card> card_list) {
        this.card_list = card_list;
    }

    public static class Card implements VipPoolListBean {
        private Long card_id;
        private String card_name;
        private long chain_id;
        private Double remain_value;

        public Long getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        @Override
        public long getChain_id() {
            return chain_id;
        }

        /**
         * Unboxes card_id into a long, so a card without an id throws NullPointerException.
         */
        @Override
        public long getId() {
            return card_id;
        }

        @Override
        @NonNull
        public String getName() {
            return card_name;
        }

        public Double getRemain_value() {
            return remain_value;
        }

        /**
         * A constant 2 marks store cards; the level and pack-project beans return 1 and 3.
         */
        @Override
        public int getType() {
            return 2;
        }

        /**
         * A null remain_value throws NullPointerException when unboxed here.
         */
        @Override
        public double getValue() {
            return remain_value;
        }

        public void setCard_id(Long card_id) {
            this.card_id = card_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setChain_id(long chain_id) {
            this.chain_id = chain_id;
        }

        public void setRemain_value(Double remain_value) {
            this.remain_value = remain_value;
        }
    }
}
