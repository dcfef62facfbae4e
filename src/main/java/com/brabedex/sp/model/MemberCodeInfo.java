/*
 * Pairs a member id, which may be null, with a sign string; it does not extend BaseResponse.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class MemberCodeInfo {
    private @Nullable Long member_id;
    private String sign ;

    public @Nullable
    Long getMember_id() {
        return member_id;
    }

    public String getSign() {
        return sign;
    }

    public void setMember_id(@Nullable Long member_id) {
        this.member_id = member_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
