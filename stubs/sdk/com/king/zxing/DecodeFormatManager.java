// Stand-in for ZXingLite's DecodeFormatManager (com.github.jenly1314:zxing-lite), which no registry serves:
// the decode hint maps, built from zxing core types.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class DecodeFormatManager {
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = new EnumMap<>(DecodeHintType.class);
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        DEFAULT_HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        QR_CODE_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        QR_CODE_HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private DecodeFormatManager() {
    }
}
