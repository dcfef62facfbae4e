/*
 * Configures the scanning library's capture screen to read QR codes, keeping the base result
 * handling and supplying its own layout. initCameraScan runs the base setup first and then
 * replaces the camera-scan settings, so the values here override any defaults set there.
 */
package com.brabedex.sp.activity;

import com.brabedex.sp.R;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

/**
 * The result callback onScanResultCallback only defers to CaptureActivity.
 */
public final class ScanQRCodeActivity extends CaptureActivity {

    @Override
    public boolean onScanResultCallback(Result result) {
        return super.onScanResultCallback(result);
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // Decoding setup for the scanner.
        DecodeConfig config = new DecodeConfig();
        // Only QR hints are used. With full-area scanning off, decoding is limited to a centered
        // region sized by the 0.8 ratio.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS).setSupportVerticalCode(true).setSupportLuminanceInvert(true).setAreaRectRatio(0.8F).setFullAreaScan(false);
        // The 45 and 100 lux thresholds drive the bound flashlight view, and scan results come
        // back to this activity's onScanResultCallback.
        getCameraScan().setPlayBeep(true).setVibrate(true).setNeedAutoZoom(true).setNeedTouchZoom(true).setDarkLightLux(45.0F).setBrightLightLux(100.0F).bindFlashlightView(ivFlashlight).setOnScanResultCallback(this).setAnalyzer(new MultiFormatAnalyzer(config)).setAnalyzeImage(true);
    }

    @Override
    public int getLayoutId() {
        // layout resource id
        return 2131427421;
    }
}
