// Stand-in for MPAndroidChart's ILineDataSet (library not served): what the line chart reads from a set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor(int index);

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawValuesEnabled();
}
