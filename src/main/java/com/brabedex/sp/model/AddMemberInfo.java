/*
 * Response to adding a member, carrying the new id and an exists flag; isExists treats any nonzero
 * exists as true, so 1 gives true and 0 gives false.
 */
package com.brabedex.sp.model;

public class AddMemberInfo extends BaseResponse {

    private Integer exists;

    private Long id;

    public Integer getExists() {
        return exists;
    }

    public Long getId() {
        return id;
    }

    public boolean isExists() {
        return exists != 0;
    }

    public void setExists(Integer exists) {
        this.exists = exists;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
