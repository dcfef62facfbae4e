// Stand-in for MPAndroidChart's LineChart (library not served): keeps the data it is given and draws plain lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY == -Float.MAX_VALUE) return;
        float density = getResources().getDisplayMetrics().density;
        float pad = 24f * density;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        paint.setTextSize(10f * density);
        // The left and right Y axes, the legend and the description are kept but never drawn here,
        // whereas the library draws them by default.
        if (xAxis.isEnabled()) {
            paint.setColor(Color.GRAY);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - pad / 3f : pad / 1.5f;
            for (float x = minX; x <= maxX; x += 1f) {
                canvas.drawText(xAxis.getFormattedLabel(x), pad + (x - minX) / spanX * w, labelY, paint);
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            paint.setStrokeWidth(set.getLineWidth() * density);
            float px = 0f, py = 0f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = pad + (e.getX() - minX) / spanX * w;
                float y = pad + h - (e.getY() - minY) / spanY * h;
                paint.setColor(set.getColor(0));
                if (i > 0) canvas.drawLine(px, py, x, y, paint);
                paint.setColor(set.getCircleColor());
                // Circles are drawn filled with no hole, so circleHoleRadius is ignored, unlike
                // the library.
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), x, y - 4f * density, paint);
                px = x;
                py = y;
            }
        }
    }
}
