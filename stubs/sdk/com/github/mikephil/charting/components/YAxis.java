// Stand-in for MPAndroidChart's YAxis (library not served): a value axis that can be switched off.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
