package com.brabedex.sp.model;

import java.util.List;

/**
 * Reply of u1/query_user_list/. The list stays null when the response omits it.
 */
public class UserListInfo extends BaseResponse {
    private List<UserInfo> user_list;

    public List<UserInfo> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserInfo> user_list) {
        this.user_list = user_list;
    }
}
