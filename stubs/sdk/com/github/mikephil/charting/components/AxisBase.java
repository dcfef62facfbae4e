// Stand-in for MPAndroidChart's AxisBase (library not served): an axis with its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf((int) value) : valueFormatter.getAxisLabel(value, this);
    }
}
