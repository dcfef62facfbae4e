/*
 * Response for one card's details, with card_info typed by the caller through T while the flow
 * entries and the raw rule use fixed types.
 */
package com.brabedex.sp.model;

import java.util.List;

public class QueryCardDetailInfo<T> extends BaseResponse {
    private List<CardFlow> card_flow_list;
    private T card_info;
    /**
     * Holds the rule as a CardRule whatever T is, so the typed card_info and the raw rule can be
     * read side by side.
     */
    private CardRuleInfo.CardRule raw_card_info;

    public List<CardFlow> getCard_flow_list() {
        return card_flow_list;
    }

    public T getCard_info() {
        return card_info;
    }

    public CardRuleInfo.CardRule getRaw_card_info() {
        return raw_card_info;
    }

    public void setCard_flow_list(List<CardFlow> card_flow_list) {
        this.card_flow_list = card_flow_list;
    }

    public void setCard_info(T card_info) {
        this.card_info = card_info;
    }

    public void setRaw_card_info(CardRuleInfo.CardRule raw_card_info) {
        this.raw_card_info = raw_card_info;
    }
}
