/*
 * Stores the time picked in the event form for the row that opened the picker. The time is set on
 * today's date, shown as 12-hour text and kept as 24-hour HH:mm:ss in startTimeValue or
 * endTimeValue, and the post button is refreshed afterwards.
 */
package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final CreateEventFragment fragment;
    public final View view;

    public TimeSetListener(CreateEventFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hour, int minute,int sec) {
        CreateEventFragment fragment = this.fragment;
        View tappedView = this.view;
        Calendar c = Calendar.getInstance();
        // Seconds are not reset, so they keep the current clock's value; picking 14:05 shows 02:05
        // PM and stores 14:05 plus those seconds.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute);
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        String display = displayFormat.format(c.getTime());
        if (tappedView == fragment.linearLayoutStartTime) {
            (fragment.startTimeValue) = timeFormat.format(c.getTime());
            fragment.textViewStartTime.setText(display);
        } else {
            (fragment.endTimeValue) = timeFormat.format(c.getTime());
            fragment.textViewEndTime.setText(display);
        }
        fragment.refreshPostButton();
    }
}
