/*
 * Holds a QR code URL and its lifetime in seconds, both null until set; nothing here turns the
 * lifetime into a point in time.
 */
package com.brabedex.sp.model;

public class MemberQrcodeInfo extends BaseResponse {
    private Long expire_seconds;
    private String url;

    public Long getExpire_seconds() {
        return expire_seconds;
    }

    public String getUrl() {
        return url;
    }

    public void setExpire_seconds(Long expire_seconds) {
        this.expire_seconds = expire_seconds;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
