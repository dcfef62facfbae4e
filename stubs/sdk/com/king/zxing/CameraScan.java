// Stand-in for ZXingLite's CameraScan (com.github.jenly1314:zxing-lite), which no registry serves.
// There is no camera: a scan result is handed in with handResult(text) (by a test, or any caller) and is
// delivered the way the library does it: to the OnScanResultCallback, and unless that consumes it, back to
// the caller of the scanning activity as RESULT_OK with the text under SCAN_RESULT.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

public class CameraScan {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);
    }

    private final Activity activity;
    private OnScanResultCallback callback;
    private Analyzer analyzer;
    private boolean analyzeImage = true;

    public CameraScan(Activity activity) {
        this.activity = activity;
    }

    /** The text of a scan result carried by the scanning activity's result intent, or null. */
    public static String parseScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }

    /** Delivers a scanned text as if the camera had decoded it. */
    public void handResult(String text) {
        if (!analyzeImage) {
            return;
        }
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        if (callback != null && callback.onScanResultCallback(result)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public CameraScan setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public Analyzer getAnalyzer() {
        return analyzer;
    }

    public CameraScan setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    // Camera and feedback settings: kept for the callers' chains, no device behind them.
    public CameraScan setPlayBeep(boolean playBeep) {
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }

    public CameraScan setNeedAutoZoom(boolean autoZoom) {
        return this;
    }

    public CameraScan setNeedTouchZoom(boolean touchZoom) {
        return this;
    }

    public CameraScan setDarkLightLux(float lux) {
        return this;
    }

    public CameraScan setBrightLightLux(float lux) {
        return this;
    }

    public CameraScan bindFlashlightView(View flashlightView) {
        return this;
    }
}
