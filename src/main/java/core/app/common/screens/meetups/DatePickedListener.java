/*
 * Turns the day chosen in the date picker into the meetup form's request text and display text,
 * then hands the day to the form's own formatting and submit check.
 */
package core.app.common.screens.meetups;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The meetup's day from the date picker: shown as "05 Mar, 2024" and kept as "2024-03-05" for the
 * request.
 */
public class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final CreateMeetupActivity activity;

    public DatePickedListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // The month is zero-based, as Calendar expects; the hour and minute keep the current time.
        day.set(year, monthOfYear, dayOfMonth);
        // Locale.ENGLISH keeps the digits and month names fixed whatever the device language.
        activity.dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
        activity.dateEditText.setText(new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(day.getTime()));
        activity.formatMeetupDate(day);
        activity.refreshSubmitState();
    }
}
