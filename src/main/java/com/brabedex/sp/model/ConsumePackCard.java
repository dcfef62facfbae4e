/*
 * Pairs a pack card id with a Double count to consume. Both are boxed and set together by the
 * constructor, so either may be null.
 */
package com.brabedex.sp.model;

public class ConsumePackCard {

    private Long id;
    private Double count;

    public ConsumePackCard(Long id, Double count) {
        this.id = id;
        this.count = count;
    }

    public Double getCount() {
        return count;
    }

    public Long getId() {
        return id;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
