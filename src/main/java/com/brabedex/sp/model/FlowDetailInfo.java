/*
 * Carries a list of flow items, each pairing a name with a boxed Double value, alongside whatever
 * BaseResponse holds.
 */
package com.brabedex.sp.model;

import java.util.List;

public class FlowDetailInfo extends BaseResponse {
    private List<Detail> detail_list ;

    public List<Detail> getDetail_list() {
        return detail_list;
    }

    public void setDetail_list(List<Detail> detail_list) {
        this.detail_list = detail_list;
    }

    public static class Detail {
        private String flow_item_name ;
        /**
         * Boxed, so it is null until set; unboxing it without a check throws.
         */
        private Double flow_value ;

        public String getFlow_item_name() {
            return flow_item_name;
        }

        public Double getFlow_value() {
            return flow_value;
        }

        public void setFlow_item_name(String flow_item_name) {
            this.flow_item_name = flow_item_name;
        }

        public void setFlow_value(Double flow_value) {
            this.flow_value = flow_value;
        }
    }
}
