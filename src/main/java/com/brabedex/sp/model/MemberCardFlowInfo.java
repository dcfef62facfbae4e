/*
 * Wraps a nullable list of card flow records in a response, and defines DateStatistics, which
 * groups one date's records with two description strings and three amounts. DateStatistics takes
 * every value through its constructor and computes nothing from its list.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class MemberCardFlowInfo extends BaseResponse {
    private List<CardFlow> flow_list;

    @Nullable
    public List<CardFlow> getFlow_list() {
        return flow_list;
    }

    public void setFlow_list(List<CardFlow> flow_list) {
        this.flow_list = flow_list;
    }

    public static class DateStatistics {
        private String date;
        private String inDesc;
        private String outDesc;
        private double value;
        /**
         * Stored by reference, so later changes to the caller's list show here.
         */
        private List<CardFlow> flow_list;

        /**
         * value arrives as a boxed Double and is unboxed into a double, so passing null throws
         * NullPointerException here.
         */
        public DateStatistics(String date, String inDesc, String outDesc, Double value, List<CardFlow> flow_list, double inValue, double outValue) {
            this.date = date;
            this.inDesc = inDesc;
            this.outDesc = outDesc;
            this.value = value;
            this.flow_list = flow_list;
            this.inValue = inValue;
            this.outValue = outValue;
        }

        /**
         * inValue and outValue have getters but no setters, so only the constructor sets them.
         */
        private double inValue;
        private double outValue;

        public String getDate() {
            return date;
        }

        public List<CardFlow> getFlow_list() {
            return flow_list;
        }

        public String getInDesc() {
            return inDesc;
        }

        public double getInValue() {
            return inValue;
        }

        public String getOutDesc() {
            return outDesc;
        }

        public double getOutValue() {
            return outValue;
        }

        public double getValue() {
            return value;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFlow_list(List<CardFlow> flow_list) {
            this.flow_list = flow_list;
        }

        public void setInDesc(String inDesc) {
            this.inDesc = inDesc;
        }

        public void setOutDesc(String outDesc) {
            this.outDesc = outDesc;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
