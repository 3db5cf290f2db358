/*
 * Handles a day picked in the event form's date picker. The view that opened the picker decides
 * whether the start or the end fields of CreateEventFragment are written. The day is merged with
 * that end's stored "HH:mm:ss" time, then formatted once for display and once as the stored value.
 * The fragment then re-checks its post button.
 */
package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stores a picked day in the start or end field, depending on which field opened the picker:
 * shown as "05 Mar, 2024", kept as "2024-03-05", and set on that end's calendar together with the
 * time already picked for it.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CreateEventFragment fragment;
    public final View view;

    public DateSetListener(CreateEventFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Compares object identity, so any view other than linearLayoutStartDate, the end-date
        // layout included, writes the end fields.
        boolean isStart = view == fragment.linearLayoutStartDate;
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects, so it passes straight through.
        // The hour, minute and second stay at the current clock time unless a stored time replaces
        // them below.
        calendar.set(year, monthOfYear, dayOfMonth);
        String timeValue = isStart ? fragment.startTimeValue : fragment.endTimeValue;
        try {
            // An empty stored time keeps the current clock time. A time that fails to parse is
            // logged and also leaves the clock time in place.
            if (!timeValue.isEmpty()) {
                Calendar time = Calendar.getInstance();
                time.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(timeValue));
                calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, time.get(Calendar.SECOND));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String display = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(calendar.getTime());
        String value = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        if (isStart) {
            fragment.startCalendar = calendar;
            fragment.startDateValue = value;
            fragment.textViewStartDate.setText(display);
        } else {
            fragment.endCalendar = calendar;
            fragment.endDateValue = value;
            fragment.textViewEndDate.setText(display);
        }
        fragment.refreshPostButton();
    }
}
