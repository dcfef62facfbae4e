/*
 * Response generic over any BaseCardInfo subtype, holding disabled, expired and normal card lists
 * alongside the inherited status fields.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class AllStoreCardInfo<T extends BaseCardInfo> extends BaseResponse {

    private List<T> disable_card_list;
    private List<T> expire_card_list;
    private List<T> normal_card_list;

    public @Nullable List<T> getDisable_card_list() {
        return disable_card_list;
    }

    public @Nullable List<T> getExpire_card_list() {
        return expire_card_list;
    }

    public List<T> getNormal_card_list() {
        return normal_card_list;
    }

    public void setDisable_card_list(List<T> disable_card_list) {
        this.disable_card_list = disable_card_list;
    }

    public void setExpire_card_list(List<T> expire_card_list) {
        this.expire_card_list = expire_card_list;
    }

    public void setNormal_card_list(List<T> normal_card_list) {
        this.normal_card_list = normal_card_list;
    }
}
