/*
 * Carries the single verify_code value of this reply, on top of the fields BaseResponse provides.
 */
package com.brabedex.sp.model;

/**
 * Reply of u1/send_sms_verify_code/.
 */
public class VerifyCodeInfo extends BaseResponse {
    private String verify_code;

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
