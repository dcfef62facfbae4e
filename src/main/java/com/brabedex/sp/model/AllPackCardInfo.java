/*
 * Response holding two PackCard lists, read through getDisable_card_list and getExpire_card_list,
 * plus the inherited status code and description. Both lists are null until set.
 */
package com.brabedex.sp.model;

import java.util.List;

public class AllPackCardInfo extends BaseResponse {

    private List<PackCard> disable_card_list;
    private List<PackCard> expire_card_list;

    public List<PackCard> getDisable_card_list() {
        return disable_card_list;
    }

    public List<PackCard> getExpire_card_list() {
        return expire_card_list;
    }

    public void setDisable_card_list(List<PackCard> disable_card_list) {
        this.disable_card_list = disable_card_list;
    }

    public void setExpire_card_list(List<PackCard> expire_card_list) {
        this.expire_card_list = expire_card_list;
    }
}
