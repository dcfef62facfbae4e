/*
 * Wraps a list of MemberInfo records in a response; the list starts out null and its getter is
 * marked nullable.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class MemberListInfo extends BaseResponse {
    private List<MemberInfo> member_list ;

    @Nullable
    public List<MemberInfo> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<MemberInfo> member_list) {
        this.member_list = member_list;
    }
}
