/*
 * Response holding the list of member activities, next to the status code and description
 * inherited from BaseResponse; the list is null until set.
 */
package com.brabedex.sp.model;

import java.util.List;

/**
 * 会员活动内容
 */
public class ActivityListInfo extends BaseResponse {

    private List<MemberActivityInfo> activity_list;

    public List<MemberActivityInfo> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<MemberActivityInfo> activity_list) {
        this.activity_list = activity_list;
    }
}
