/*
 * Carries one project line for upload: its id, a quantity held as a Double, and the total sale and
 * total consume prices, all given at construction and changeable through setters.
 */
package com.brabedex.sp.model;

public class UploadProjectInfo {

    private Long id;
    /**
     * Because count is a Double, fractional quantities such as 1.5 are allowed; all four fields
     * are boxed, so any of them can be null.
     */
    private Double count;
    private Double total_sale_price;
    private Double total_consume_price;

    /**
     * The arguments are stored as given, and nothing checks that the totals match the count or
     * that the values are non-negative.
     */
    public UploadProjectInfo(Long id, Double count, Double total_sale_price, Double total_consume_price) {
        this.id = id;
        this.count = count;
        this.total_sale_price = total_sale_price;
        this.total_consume_price = total_consume_price;
    }

    public Double getCount() {
        return count;
    }

    public Long getId() {
        return id;
    }

    public Double getTotal_consume_price() {
        return total_consume_price;
    }

    public Double getTotal_sale_price() {
        return total_sale_price;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTotal_consume_price(Double total_consume_price) {
        this.total_consume_price = total_consume_price;
    }

    public void setTotal_sale_price(Double total_sale_price) {
        this.total_sale_price = total_sale_price;
    }
}
