/*
 * Bundles one member's details in a response: the member record, the member's level, and two
 * nullable lists of pack cards and store cards.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberDetailInfo extends BaseResponse {
    private List<PackCard> pack_card_list;
    private List<StoreCard> store_card_list;
    private MemberInfo member_info;
    /**
     * Gson fills this field from either the member_level_info key or the alternate
     * memer_level_info key and writes member_level_info when serializing; if both keys appear, the
     * value read last wins.
     */
    @SerializedName(value = "member_level_info", alternate = {"memer_level_info"})
    private MemberLevelInfo member_level_info ;

    public MemberInfo getMember_info() {
        return member_info;
    }

    public MemberLevelInfo getMember_level_info() {
        return member_level_info;
    }

    @Nullable
    public List<PackCard> getPack_card_list() {
        return pack_card_list;
    }

    @Nullable
    public List<StoreCard> getStore_card_list() {
        return store_card_list;
    }

    public void setMember_info(MemberInfo member_info) {
        this.member_info = member_info;
    }

    public void setMember_level_info(MemberLevelInfo member_level_info) {
        this.member_level_info = member_level_info;
    }

    public void setPack_card_list(List<PackCard> pack_card_list) {
        this.pack_card_list = pack_card_list;
    }

    public void setStore_card_list(List<StoreCard> store_card_list) {
        this.store_card_list = store_card_list;
    }
}
