/*
 * Holds the payment parameters the server returns, one field per value that goes into WeChat's
 * PayReq. The values are set and read only through plain getters and setters, with no checks or
 * conversion.
 */
package com.brabedex.sp.model;

/**
 * Reply of p1/wechat_choose_recharge_type/: the fields copied into WeChat's PayReq.
 */
public class WechatPayResultInfo extends BaseResponse {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packages, not package, because package is a Java keyword and cannot be a field name.
     */
    private String packages;
    private String noncestr;
    /**
     * A boxed Long, so the value can be null where the other fields are null strings, for example
     * when it was never set.
     */
    private Long timestamp;
    /**
     * Copied as received into the payment request, so none of the other values may be altered
     * after it arrives.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackages() {
        return packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
