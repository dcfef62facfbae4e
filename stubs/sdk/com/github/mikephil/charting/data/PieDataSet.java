// Stand-in for MPAndroidChart's PieDataSet (library not served): keeps the slices and the settings given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    /**
     * The value-line settings are stored, but PieChart never draws value lines, unlike the library
     * with OUTSIDE_SLICE.
     */
    private float valueLinePart1OffsetPercentage = 75f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float sliceSpace;
    private boolean usingSliceColorAsValueLineColor;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
        usingSliceColorAsValueLineColor = enabled;
    }

    public boolean isUsingSliceColorAsValueLineColor() {
        return usingSliceColorAsValueLineColor;
    }
}
