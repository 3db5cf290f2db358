/*
 * Stores the picked start time on the meetup form in two formats and re-checks whether the form
 * can be submitted.
 */
package core.app.common.screens.meetups;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The meetup's start time from the time picker: shown as "07:30 PM" and kept as "19:30:00" for the
 * request.
 */
public class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final CreateMeetupActivity activity;

    public TimePickedListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Only the time of day matters: the date part is today's and is never formatted, and
        // seconds are forced to 0 whatever the picker passes. Picking 19:30 gives timeText
        // "19:30:00" and the field "07:30 PM".
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        activity.timeText = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(time.getTime());
        activity.timeEditText.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.getTime()));
        activity.refreshSubmitState();
    }
}
