/*
 * Holds one payment line to send with an order: a store card id, a payment type id and the amount
 * paid, all given to the constructor and changeable through setters.
 */
package com.brabedex.sp.model;

public class UploadOrderPayInfo {
    private Long store_card_id;
    private Long pay_type_id;
    /**
     * The amount is a primitive double, so it can never be null, unlike the two boxed ids, which
     * are null whenever the constructor receives null.
     */
    private double pay_price;

    public UploadOrderPayInfo(Long store_card_id, Long pay_type_id, double pay_price) {
        this.store_card_id = store_card_id;
        this.pay_type_id = pay_type_id;
        this.pay_price = pay_price;
    }


    public double getPay_price() {
        return pay_price;
    }

    public Long getPay_type_id() {
        return pay_type_id;
    }

    public Long getStore_card_id() {
        return store_card_id;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_type_id(Long pay_type_id) {
        this.pay_type_id = pay_type_id;
    }

    public void setStore_card_id(Long store_card_id) {
        this.store_card_id = store_card_id;
    }
}
