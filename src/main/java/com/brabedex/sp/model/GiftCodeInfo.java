/*
 * Holds a gift code string and the time it was used, extending BaseResponse.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class GiftCodeInfo extends BaseResponse {

    private  String gift_code ;
    /**
     * Boxed and nullable, so callers must handle a missing use time.
     */
    @Nullable
    private Integer use_ts ;

    public String getGift_code() {
        return gift_code;
    }

    @Nullable
    public Integer getUse_ts() {
        return use_ts;
    }

    public void setGift_code(String gift_code) {
        this.gift_code = gift_code;
    }

    public void setUse_ts(@Nullable Integer use_ts) {
        this.use_ts = use_ts;
    }
}
