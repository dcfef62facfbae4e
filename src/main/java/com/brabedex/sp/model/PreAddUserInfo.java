/*
 * Response with an integer exists flag and a username, both nullable and stored as given.
 */
package com.brabedex.sp.model;

public class PreAddUserInfo extends BaseResponse {
    /**
     * Boxed, so an absent value is null, distinct from 0.
     */
    private Integer exists;
    private String username;

    public Integer getExists() {
        return this.exists;
    }

    public String getUsername() {
        return this.username;
    }

    public void setExists(Integer exists) {
        this.exists = exists;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
