/*
 * Common response base holding a status code and description. status_code starts at -1, so a
 * response whose code is never set is not successful.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

public class BaseResponse {
    private int status_code = -1;
    private String desc;

    public static BaseResponse createErr() {
        BaseResponse r = new BaseResponse();
        r.desc = "错误_测试";
        return r;
    }

    public static BaseResponse createSuc() {
        BaseResponse r = new BaseResponse();
        r.status_code = 200;
        r.desc = "测试";
        return r;
    }

    public @Nullable String getDesc() {
        return desc;
    }

    public int getStatus_code() {
        return status_code;
    }

    /**
     * Only exactly 200 counts; createSuc sets 200, while createErr keeps -1.
     */
    public boolean isSuccessful() {
        return status_code == 200;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
