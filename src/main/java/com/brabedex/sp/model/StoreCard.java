/*
 * Stored-value card model that starts with a zero balance and card type 100, shows its balance as
 * its content text, and uses view type 100 whenever headName is empty.
 */
package com.brabedex.sp.model;

import android.text.TextUtils;

public class StoreCard extends BaseCardInfo {
    public Double remain_value;

    public StoreCard() {
        this.remain_value = 0d;
        this.cardType = 100;
    }

    @Override
    public String getCardContent() {
        // The concatenation uses Double's toString, so a new card shows 0.0, and a null
        // remain_value shows the text null.
        return "" + remain_value;
    }

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(headName)) {
            return 100;
        } else {
            return itemType;
        }
    }
}
