// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no registry serves.
// No payment can be made here: payV2 answers "6001" (user cancelled, not paid). Only a test may
// change the answer, through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer ("9000" = paid). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
