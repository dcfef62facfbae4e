/*
 * One part of a combined payment: a pay method bean with its price, plus an optional store card id
 * and card name.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class CombinePayItemInfo {
    private PayTypeListInfo.PayBean payBean;
    private double price;
    private Long store_card_id;
    private String cardName;

    public CombinePayItemInfo(PayTypeListInfo.PayBean payBean, double price) {
        this.payBean = payBean;
        this.price = price;
    }

    /**
     * Used for card payments, keeping the card id and name next to the pay method.
     */
    public CombinePayItemInfo(PayTypeListInfo.PayBean payBean, double price, Long store_card_id, String cardName) {
        this.payBean = payBean;
        this.price = price;
        this.store_card_id = store_card_id;
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public PayTypeListInfo.PayBean getPayBean() {
        return payBean;
    }

    public double getPrice() {
        return price;
    }

    public @Nullable Long getStore_card_id() {
        return store_card_id;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setPayBean(PayTypeListInfo.PayBean payBean) {
        this.payBean = payBean;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStore_card_id(Long store_card_id) {
        this.store_card_id = store_card_id;
    }
}
