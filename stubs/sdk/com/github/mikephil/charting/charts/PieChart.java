// Stand-in for MPAndroidChart's PieChart (library not served): keeps the data it is given and draws plain slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private PieData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private boolean usePercentValues;
    private int animationMillis;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** No animation here: the duration is kept and the chart is redrawn at once. */
    public void animateY(int durationMillis) {
        animationMillis = durationMillis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (PieEntry e : set.getEntries()) total += Math.abs(e.getValue());
        if (total <= 0f) return;
        float w = getWidth() - extraOffsets[0] - extraOffsets[2];
        float h = getHeight() - extraOffsets[1] - extraOffsets[3];
        float size = Math.min(w, h) * 0.8f;
        float cx = extraOffsets[0] + w / 2f;
        float cy = extraOffsets[1] + h / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        // Rotation by touch, tap highlighting, entry labels, centre text, the legend and the
        // description are stored but never used in drawing, whereas the library acts on them.
        float start = -90f;
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // The slice space is taken off the sweep as degrees, while the library reads it in dp.
            canvas.drawArc(oval, start, sweep - set.getSliceSpace(), true, paint);
            if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String text = data.getValueFormatter() == null ? String.valueOf(value)
                        : data.getValueFormatter().getPieLabel(value, e);
                double mid = Math.toRadians(start + sweep / 2f);
                // Value text is always placed just outside the pie at 1.1 times its radius,
                // whatever the data set's YValuePosition, while the library draws INSIDE_SLICE
                // values inside the slices.
                float r = size / 2f * 1.1f;
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + (float) (Math.cos(mid) * r), cy + (float) (Math.sin(mid) * r), paint);
            }
            start += sweep;
        }
    }
}
