/*
 * Holds contact and support settings: two int switches for main and shop support, plus QR code,
 * WeChat id, tip text and phone strings. Each setter stores its argument as given; nothing is
 * checked or derived.
 */
package com.brabedex.sp.model;

public class ContactUsInfo {
    /**
     * Both support switches are ints, not booleans, and read 0 until set; the class puts no range
     * on them.
     */
    private  int enable_main_support ;
    private  int enable_shop_support ;
    private  String qr_code ;
    private  String wechat_id ;
    private  String tips ;
    private  String phone ;

    public int getEnable_main_support() {
        return enable_main_support;
    }

    public int getEnable_shop_support() {
        return enable_shop_support;
    }

    public String getPhone() {
        return phone;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getTips() {
        return tips;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setEnable_main_support(int enable_main_support) {
        this.enable_main_support = enable_main_support;
    }

    public void setEnable_shop_support(int enable_shop_support) {
        this.enable_shop_support = enable_shop_support;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }
}
