package com.brabedex.sp.model;

/**
 * Reply of p1/choose_recharge_type/: the signed order string handed to Alipay's PayTask.payV2.
 */
public class AliPayResultInfo extends BaseResponse {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
