/*
 * Holds one user's performance figures, keyed by user id and username: three income values and
 * three revenue values, all boxed Doubles. It has no base class and no logic, so each figure is
 * null until set and callers must check it before adding or formatting.
 */
package com.brabedex.sp.model;

public class PerformanceItem {
    /**
     * Counts are Double rather than Long here, so they may carry fractional values as well as
     * null.
     */
    private Double income_count;
    private Double income_pack_price;
    private Double income_store_price;
    private Double revenue_count;
    private Double revenue_money;
    private Double revenue_store;
    /**
     * The only identifier; two items with the same user_id are neither merged nor checked here.
     */
    private Long user_id;
    private String username;

    public Double getIncome_count() {
        return this.income_count;
    }

    public Double getIncome_pack_price() {
        return this.income_pack_price;
    }

    public Double getIncome_store_price() {
        return this.income_store_price;
    }

    public Double getRevenue_count() {
        return this.revenue_count;
    }

    public Double getRevenue_money() {
        return this.revenue_money;
    }

    public Double getRevenue_store() {
        return this.revenue_store;
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setIncome_count(Double income_count) {
        this.income_count = income_count;
    }

    public void setIncome_pack_price(Double income_pack_price) {
        this.income_pack_price = income_pack_price;
    }

    public void setIncome_store_price(Double income_store_price) {
        this.income_store_price = income_store_price;
    }

    public void setRevenue_count(Double revenue_count) {
        this.revenue_count = revenue_count;
    }

    public void setRevenue_money(Double revenue_money) {
        this.revenue_money = revenue_money;
    }

    public void setRevenue_store(Double revenue_store) {
        this.revenue_store = revenue_store;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
