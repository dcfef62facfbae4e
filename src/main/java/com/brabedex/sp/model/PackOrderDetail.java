/*
 * Extends OrderDetail without new fields and supplies CardFlow, the element type of OrderDetail's
 * card_list.
 */
package com.brabedex.sp.model;

import java.util.List;

public class PackOrderDetail extends OrderDetail {

    /**
     * A card name with its list of OrderDetail.CardFlowInfo items; either may be null.
     */
    public static class CardFlow {
        private String card_name;
        private List<OrderDetail.CardFlowInfo> item_list;

        public String getCard_name() {
            return this.card_name;
        }

        public List<OrderDetail.CardFlowInfo> getItem_list() {
            return this.item_list;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setItem_list(List<OrderDetail.CardFlowInfo> item_list) {
            this.item_list = item_list;
        }
    }
}
