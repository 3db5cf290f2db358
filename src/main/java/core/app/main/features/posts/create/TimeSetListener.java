/*
 * Receives the time from the time picker and joins it with the date fixed at construction. The
 * result is stored on the activity unless it lies after now.
 */
package core.app.main.features.posts.create;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time picked after the date: together they are the time of occurrence, shown as
 * "dd MMMM yyyy | hh:mm aaa" (for example "05 March 2024 | 02:30 PM"). A time still to come is
 * refused.
 */
public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public static final String FORMAT = "dd MMMM yyyy | hh:mm aaa";

    public final CreateCitizenNewsActivity activity;
    public final int year;
    public final int month;
    public final int day;

    public TimeSetListener(CreateCitizenNewsActivity activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar picked = Calendar.getInstance();
        // Calendar months count from zero, so month must already be zero-based. The picker's
        // seconds are dropped and set to 0.
        picked.set(year, month, day, hourOfDay, minute, 0);
        // Clears the milliseconds left over from getInstance, so the stored time is exactly the
        // picked minute.
        picked.set(Calendar.MILLISECOND, 0);
        if (picked.after(Calendar.getInstance())) {
            FenrozaApp.showShortToast(activity, "The time of occurrence cannot be in the future");
            return;
        }
        activity.selectedCalendar = picked;
        activity.selectedDate = picked.getTime();
        // Locale.ENGLISH keeps month names and AM/PM in English on any device. Because hh is the
        // 12-hour clock, hourOfDay 0 and minute 5 show as 12:05 AM.
        activity.editTextTimeOfOccurrence.setText(new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(picked.getTime()));
        activity.updateSubmitButtonState();
    }
}
