/*
 * Represents a user account both as parsed from a response and as a list row. Gson fills username
 * from user_name, name or username, and MultiItemEntity lets a multi-type adapter choose the row
 * layout from getItemType. Because the class is Serializable, an instance can be put into a Bundle
 * or an Intent extra.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo extends BaseResponse implements MultiItemEntity, Serializable {
    private Long create_ts;
    /**
     * The disable and is_admin flags are boxed Integers, so each is null when missing from the
     * response.
     */
    private Integer disable;
    private String disable_remark;
    private Long disable_ts;
    private Long id;
    private Integer is_admin;
    /**
     * The field initializer sets this to 2 because the class has an implicit no-arg constructor;
     * setItemType lets a caller switch the row layout.
     */
    private int itemType = 2;
    private int mode_num;
    private String phonenum;
    private String remark;

    /**
     * Gson writes this field under user_name and, when reading, accepts any of user_name, name or
     * username.
     */
    @SerializedName(alternate = {"name", "username"}, value = "user_name")
    private String username;

    public Long getCreate_ts() {
        return create_ts;
    }

    public Integer getDisable() {
        return disable;
    }

    public String getDisable_remark() {
        return disable_remark;
    }

    public Long getDisable_ts() {
        return disable_ts;
    }

    public Long getId() {
        return id;
    }

    public Integer getIs_admin() {
        return is_admin;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMode_num() {
        return mode_num;
    }

    public String getPhonenum() {
        return phonenum;
    }

    /**
     * Only remark is annotated nullable, although every reference-typed getter here can return
     * null.
     */
    public @Nullable String getRemark() {
        return remark;
    }

    public String getUsername() {
        return username;
    }

    public void setCreate_ts(Long create_ts) {
        this.create_ts = create_ts;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public void setDisable_remark(String disable_remark) {
        this.disable_remark = disable_remark;
    }

    public void setDisable_ts(Long disable_ts) {
        this.disable_ts = disable_ts;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMode_num(int mode_num) {
        this.mode_num = mode_num;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
