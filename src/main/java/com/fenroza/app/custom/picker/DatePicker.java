package com.fenroza.app.custom.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A date picker of three spinning wheels: day, month and year. Months count from 0, as in
 * {@link Calendar}. No date after the maximum can be picked; a wheel turned past it, or to a day the
 * month does not have, moves back to the nearest valid date. The listener hears every change,
 * from a wheel or from {@link #updateDate}.
 */
public class DatePicker extends LinearLayout {

    /** Told the new date after each change. */
    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final int MIN_YEAR = 1900;

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final Calendar maxDate = Calendar.getInstance();
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addWheel(context);
        monthPicker = addWheel(context);
        yearPicker = addWheel(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        NumberPicker.OnValueChangeListener onWheel = (picker, oldValue, newValue) ->
                setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        dayPicker.setOnValueChangedListener(onWheel);
        monthPicker.setOnValueChangedListener(onWheel);
        yearPicker.setOnValueChangedListener(onWheel);
        Calendar today = Calendar.getInstance();
        show(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /** The latest date that can be picked; a later date shown now moves back to it. */
    public void setMaxDate(long maxDateMillis) {
        maxDate.setTimeInMillis(maxDateMillis);
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        show(getYear(), getMonth(), getDayOfMonth());
    }

    /** Shows the date (made valid as above) and tells the listener when it changed. */
    public void updateDate(int year, int month, int dayOfMonth) {
        setDate(year, month, dayOfMonth);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    private void setDate(int year, int month, int day) {
        int oldYear = getYear();
        int oldMonth = getMonth();
        int oldDay = getDayOfMonth();
        show(year, month, day);
        if (listener != null && (getYear() != oldYear || getMonth() != oldMonth || getDayOfMonth() != oldDay)) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    private void show(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(Math.max(MIN_YEAR, year), Math.min(11, Math.max(0, month)), 1);
        day = Math.min(Math.max(1, day), date.getActualMaximum(Calendar.DAY_OF_MONTH));
        date.set(Calendar.DAY_OF_MONTH, day);
        if (date.after(maxDate)) {
            date.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        }
        yearPicker.setValue(date.get(Calendar.YEAR));
        monthPicker.setValue(date.get(Calendar.MONTH));
        dayPicker.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
    }
}
