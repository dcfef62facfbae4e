/*
 * Holds per-user sales rows. Each Performance pairs an income count with two income amounts (pack
 * and store) and a revenue count with two revenue amounts (money and store), and ends with the
 * user id and name the row belongs to. Counts are Long and amounts are Double, all boxed, so a key
 * missing from the response leaves null rather than zero.
 */
package com.brabedex.sp.model;

import java.util.List;

public class SalesInfo extends BaseResponse {
    private List<Performance> sales_list;

    public List<Performance> getSales_list() {
        return sales_list;
    }

    public void setSales_list(List<Performance> sales_list) {
        this.sales_list = sales_list;
    }

    public static class Performance {
        /**
         * A Long count, unlike the Double amounts beside it.
         */
        private Long income_count;
        private Double income_pack_price;
        private Double income_store_price;
        /**
         * The count on the revenue side, kept apart from income_count so the two totals can be
         * read separately.
         */
        private Long revenue_count;
        private Double revenue_money_price;
        private Double revenue_store_price;
        /**
         * Together with username, identifies whose figures this row reports.
         */
        private Long user_id;
        private String username;

        public Long getIncome_count() {
            return income_count;
        }

        public Double getIncome_pack_price() {
            return income_pack_price;
        }

        public Double getIncome_store_price() {
            return income_store_price;
        }

        public Long getRevenue_count() {
            return revenue_count;
        }

        public Double getRevenue_money_price() {
            return revenue_money_price;
        }

        public Double getRevenue_store_price() {
            return revenue_store_price;
        }

        public Long getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setIncome_count(Long income_count) {
            this.income_count = income_count;
        }

        public void setIncome_pack_price(Double income_pack_price) {
            this.income_pack_price = income_pack_price;
        }

        public void setIncome_store_price(Double income_store_price) {
            this.income_store_price = income_store_price;
        }

        public void setRevenue_count(Long revenue_count) {
            this.revenue_count = revenue_count;
        }

        public void setRevenue_money_price(Double revenue_money_price) {
            this.revenue_money_price = revenue_money_price;
        }

        public void setRevenue_store_price(Double revenue_store_price) {
            this.revenue_store_price = revenue_store_price;
        }

        public void setUser_id(Long user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }
}
