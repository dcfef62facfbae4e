/*
 * Wraps a string map of payment result values, keeping only the resultStatus, result and memo
 * entries and rendering them back as a JSON-like string.
 */
package com.brabedex.sp.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class PayResult {
    private String memo;
    private String result;
    private String resultStatus;

    public PayResult(Map<String, String> map) {
        // A null map leaves all three fields null.
        if(map == null) {
            return;
        }
        Iterator<String> it = map.keySet().iterator();
        // Keys other than the three known ones are skipped; TextUtils.equals compares a null key
        // without throwing.
        while(it.hasNext()) {
            String str = it.next();
            if(TextUtils.equals(str, "resultStatus")) {
                this.resultStatus = map.get(str);
            }
            else if(TextUtils.equals(str, "result")) {
                this.result = map.get(str);
            }
            else if(TextUtils.equals(str, "memo")) {
                this.memo = map.get(str);
            }
        }
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResult() {
        return this.result;
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    @Override
    public String toString() {
        // result is inserted without quotes, so the text is valid JSON only when result is itself
        // JSON or null; null fields print as null.
        return String.format("{\"memo\":\"%s\",\"result\":%s,\"resultStatus\":\"%s\"}", this.memo, this.result, this.resultStatus);
    }
}
