// Stand-in for ZXingLite's Analyzer interface (com.github.jenly1314:zxing-lite), which no registry serves.
package com.king.zxing.analyze;

public interface Analyzer {
}
