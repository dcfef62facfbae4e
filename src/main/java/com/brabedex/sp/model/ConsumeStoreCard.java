package com.brabedex.sp.model;

/**
 * Pairs a stored-value card id with an amount to debit; a list of these is sent as store_card_debit.
 */
public class ConsumeStoreCard {

    private Long id;
    private Double price;

    public ConsumeStoreCard(Long id, Double price) {
        this.id = id;
        this.price = price;
    }

    public Long getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
