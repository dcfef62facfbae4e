/*
 * One row of business statistics for a date, holding a count, a price and optional revenue and
 * income lists.
 */
package com.brabedex.sp.model;

import java.util.List;

public class BusinessStatisticsItem {

    private int count;
    private String date;
    /**
     * Boxed, so price stays null when a constructor receives null.
     */
    private Double price;
    private List<RevenueInfo.Revenue> revenueList;
    private List<RevenueInfo.Income> incomeList;

    /**
     * Leaves revenueList and incomeList null.
     */
    public BusinessStatisticsItem(String date, int count, Double price) {
        this.date = date;
        this.count = count;
        this.price = price;
    }

    /**
     * Sets revenueList but still leaves incomeList null; no constructor sets incomeList, only
     * setIncomeList does.
     */
    public BusinessStatisticsItem(String date, int count, Double price, List<RevenueInfo.Revenue> revenueList) {
        this.date = date;
        this.count = count;
        this.price = price;
        this.revenueList = revenueList;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns null unless setIncomeList was called.
     */
    public List<RevenueInfo.Income> getIncomeList() {
        return incomeList;
    }

    public Double getPrice() {
        return price;
    }

    public List<RevenueInfo.Revenue> getRevenueList() {
        return revenueList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncomeList(List<RevenueInfo.Income> incomeList) {
        this.incomeList = incomeList;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setRevenueList(List<RevenueInfo.Revenue> revenueList) {
        this.revenueList = revenueList;
    }

}
