/*
 * Wraps the list of member levels in a response; the getter may return null, as the list starts
 * out null.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class MemberLevelListInfo extends BaseResponse {
    private List<MemberLevelInfo> member_level_list;

    @Nullable
    public List<MemberLevelInfo> getMemberLevelList() {
        return member_level_list;
    }

    public void setMemberLevelList(List<MemberLevelInfo> member_level_list) {
        this.member_level_list = member_level_list;
    }
}
