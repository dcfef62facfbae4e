// Stand-in for ZXingLite's DecodeConfig (com.github.jenly1314:zxing-lite), which no registry serves: holds
// the decode settings the callers set.
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Only getHints reads a setting back here; the library's DecodeConfig also has getters for the
 * other settings, which this stub lacks.
 */
public class DecodeConfig {
    private Map<DecodeHintType, Object> hints = DecodeFormatManager.DEFAULT_HINTS;
    private boolean supportVerticalCode;
    private boolean supportLuminanceInvert;
    private float areaRectRatio = 0.8F;
    private boolean fullAreaScan;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public Map<DecodeHintType, Object> getHints() {
        return hints;
    }

    public DecodeConfig setSupportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public DecodeConfig setSupportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public DecodeConfig setAreaRectRatio(float areaRectRatio) {
        this.areaRectRatio = areaRectRatio;
        return this;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }
}
