/*
 * Holds a store's flow entries (ShopFlow) and defines PayStatistics, a section entry for a
 * sectioned list. A PayStatistics with a null price is a header row, and one with a price is a
 * summary row carrying its own flow list. ShopFlow's isInType marks an entry as incoming when its
 * price is zero or more. Its disable field is filled from either the "state" or the "disable" key.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopFlowInfo extends BaseResponse {
    private List<ShopFlow> flow_list;

    /**
     * Marked nullable: a response without flow_list leaves it null.
     */
    @Nullable
    public List<ShopFlow> getFlow_list() {
        return flow_list;
    }

    public void setFlow_list(List<ShopFlow> flow_list) {
        this.flow_list = flow_list;
    }

    /**
     * One row of the sectioned list; header rows are told apart from content rows only by whether
     * price is null.
     */
    public static class PayStatistics extends JSectionEntity {
        private String name;

        public List<ShopFlow> getFlow_list() {
            return flow_list;
        }

        public String getName() {
            return name;
        }

        public Double getPrice() {
            return price;
        }

        @Override
        public boolean isHeader() {
            // Build a header with a null price, e.g. new PayStatistics(name, null, list); any
            // non-null price, including 0, makes a content row.
            return price == null;
        }

        public void setFlow_list(List<ShopFlow> flow_list) {
            this.flow_list = flow_list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        private Double price;

        private List<ShopFlow> flow_list;

        /**
         * Takes all three values at once; passing null for price is what makes the row a header.
         */
        public PayStatistics(String name, Double price, List<ShopFlow> flow_list) {
            this.name = name;
            this.price = price;
            this.flow_list = flow_list;
        }
    }

    public static class ShopFlow {
        private Long create_ts;
        private String desc;

        /**
         * Gson fills this field from "state" or "disable"; if both keys are present, the last one
         * in the JSON wins. On output, only "state" is written.
         */
        @SerializedName(value = "state", alternate = {"disable"})
        private Integer disable;
        private String flow_display;

        private String flow_name;

        /**
         * A primitive, so a missing key leaves 0 rather than null.
         */
        private long flow_type_id;

        private Long order_id;

        private Integer order_type;

        private Long pay_type_id;

        private String pay_type_name;

        private Double price;

        public Long getCreate_ts() {
            return create_ts;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getDisable() {
            return disable;
        }

        public String getFlow_display() {
            return flow_display;
        }

        public String getFlow_name() {
            return flow_name;
        }

        public long getFlow_type_id() {
            return flow_type_id;
        }

        public Long getOrder_id() {
            return order_id;
        }

        public Integer getOrder_type() {
            return order_type;
        }

        public Long getPay_type_id() {
            return pay_type_id;
        }

        public String getPay_type_name() {
            return pay_type_name;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Zero counts as incoming: 0 returns true, -5 returns false. A null price throws
         * NullPointerException on unboxing.
         */
        public boolean isInType() {
            return price >= 0;
        }

        public void setCreate_ts(Long create_ts) {
            this.create_ts = create_ts;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDisable(Integer disable) {
            this.disable = disable;
        }

        public void setFlow_display(String flow_display) {
            this.flow_display = flow_display;
        }

        public void setFlow_name(String flow_name) {
            this.flow_name = flow_name;
        }

        public void setFlow_type_id(long flow_type_id) {
            this.flow_type_id = flow_type_id;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }

        public void setPay_type_id(Long pay_type_id) {
            this.pay_type_id = pay_type_id;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public void setPrice(Double price) {
            this.price = price;
        }
    }
}
