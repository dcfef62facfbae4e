/*
 * Builds a date picker from three NumberPicker wheels of equal width and keeps the day wheel's
 * range matched to the chosen year and month. A change of year or month recomputes the month's
 * last day, and setSelectedDate and getSelectedDate convert between the wheels and a Calendar,
 * whose months start at 0 while the month wheel shows 1 to 12.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day wheels side by side, used by DatePickerDialog2. Starts at today's date.
 */
public final class DateWheelPicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DateWheelPicker(Context context) {
        this(context, null);
    }

    public DateWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addWheel(context, 1970, 2100);
        monthPicker = addWheel(context, 1, 12);
        // Starts at 31 and is narrowed by updateDayRange.
        dayPicker = addWheel(context, 1, 31);
        // Only year and month change the month's length, so the day wheel has no listener.
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        setSelectedDate(Calendar.getInstance());
    }

    private NumberPicker addWheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps focus away from the wheel's inner text field, so values change by scrolling rather
        // than typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives each of the three wheels an equal share of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the time fields and day 1 is valid in every month, so getActualMaximum
        // gives that month's length: 31 for January, 30 for April, 28 or 29 for February. A lower
        // max pulls a larger selected day down to it.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public NumberPicker getYearPickerView() {
        return yearPicker;
    }

    public NumberPicker getMonthPickerView() {
        return monthPicker;
    }

    public NumberPicker getDayPickerView() {
        return dayPicker;
    }

    /** The picked day, at 00:00 local time. */
    public Calendar getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar;
    }

    public void setSelectedDate(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        // +1 turns Calendar's 0-based month into the wheel's 1 to 12.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listeners, so the range is fixed here, and before the
        // day is set so that a 31 is not cut by the previous month's max.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }
}
