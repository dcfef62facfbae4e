// Stand-in for ZXingLite's MultiFormatAnalyzer (com.github.jenly1314:zxing-lite), which no registry serves:
// keeps the DecodeConfig it is given; there are no camera frames to analyse.
package com.king.zxing.analyze;

import com.king.zxing.DecodeConfig;

public class MultiFormatAnalyzer implements Analyzer {
    private final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config;
    }

    public DecodeConfig getConfig() {
        return config;
    }
}
