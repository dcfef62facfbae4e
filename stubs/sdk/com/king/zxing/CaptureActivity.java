// Stand-in for ZXingLite's CaptureActivity (com.github.jenly1314:zxing-lite), which no registry serves.
// It shows the subclass's layout and builds a CameraScan; with no camera, results come in through
// getCameraScan().handResult(text) (see CameraScan).
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {
    protected View ivFlashlight;
    private CameraScan cameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The library's layout id for the flashlight view, looked up by name in the app's resources.
        int flashlightId = getResources().getIdentifier("ivFlashlight", "id", getPackageName());
        ivFlashlight = flashlightId == 0 ? null : findViewById(flashlightId);
        initCameraScan();
    }

    public void initCameraScan() {
        cameraScan = new CameraScan(this);
        cameraScan.setOnScanResultCallback(this);
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }
}
