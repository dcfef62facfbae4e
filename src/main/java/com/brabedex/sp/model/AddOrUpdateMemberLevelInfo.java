package com.brabedex.sp.model;

/**
 * Reply of m1/add_member_level/ and m1/update_member_level/: the id of the level added or updated.
 */
public class AddOrUpdateMemberLevelInfo extends BaseResponse {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
