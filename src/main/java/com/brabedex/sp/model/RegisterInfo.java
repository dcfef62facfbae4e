/*
 * Carries the account details returned after registration or sign-in: user, tenant, chain, device,
 * expiry timestamp, admin flag and phone number. Gson fills the fields by name, and username also
 * accepts alternate keys.
 */
package com.brabedex.sp.model;

import com.google.gson.annotations.SerializedName;

public class RegisterInfo extends BaseResponse {
    /**
     * A primitive, so a missing key leaves 0, while the getter and setter use Integer.
     */
    private int bootstrapping;
    private Long chain_id;
    private String device_uuid;
    private Long expire_ts;
    private Integer is_admin;
    private Long level_id;
    private String phonenum;
    private Long tenant_id;
    private Long user_id;
    /**
     * Gson reads this field from "user_name", "name" or "username"; if several of these keys are
     * present, the last one in the JSON wins. On output, only "user_name" is written.
     */
    @SerializedName(value = "user_name", alternate = {"name", "username"})
    private String username;

    public Integer getBootstrapping() {
        return bootstrapping;
    }

    public Long getChain_id() {
        return chain_id;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public Long getExpire_ts() {
        return expire_ts;
    }

    public Integer getIs_admin() {
        return is_admin;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public Long getTenant_id() {
        return tenant_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setBootstrapping(Integer bootstrapping) {
        this.bootstrapping = bootstrapping;
    }

    public void setChain_id(Long chain_id) {
        this.chain_id = chain_id;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public void setExpire_ts(Long expire_ts) {
        this.expire_ts = expire_ts;
    }

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setTenant_id(Long tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
