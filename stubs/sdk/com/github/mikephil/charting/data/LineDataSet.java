// Stand-in for MPAndroidChart's LineDataSet (library not served): keeps the points and line settings given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * The library's defaults are a line width of 2.5, a circle radius of 8 and a hole radius of 4.
     */
    private float lineWidth = 1f;
    private int circleColor;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColor = getColor(0);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }
}
