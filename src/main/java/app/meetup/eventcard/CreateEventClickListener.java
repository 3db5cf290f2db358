/*
 * Handles the submit tap of the event form: validates it, builds start and end time strings,
 * checks the end is not before the start, gathers title, description, location, link and place
 * tag, and sends either a create or an edit request. The choice between them rests on the
 * fragment's postId, and the reply goes to CreateMeetupCallback or EditMeetupCallback, which
 * refresh the post button on failure. The upload indicator in the host's header is shown before
 * the link check, and hidden again if that check fails.
 */
package app.meetup.eventcard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.createpost.ui.CreateMeetupCallback;
import app.createpost.ui.EditMeetupCallback;
import app.prefs.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.event.CreateEventActivity;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.app.network.ServiceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CreateEventClickListener implements View.OnClickListener {
    public final CreateEventActivity activity;

    public CreateEventClickListener(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateEventFragment fragment = activity.eventFragment;
        // An invalid form sends nothing.
        if (fragment.isFormValid()) {
            String startTimeUtcValue = "";
            if (fragment.startCalendar != null) {
                // This calendar-based value is only a fallback: it is kept when parsing the date
                // and time strings below fails.
                startTimeUtcValue = AppUtils.formatCalendarUtc(fragment.startCalendar);
            }

            Calendar c = Calendar.getInstance();
            // An empty start time or date defaults to now and is written back into the fragment,
            // so a later tap sees the same values.
            if (fragment.startTimeValue.equals("")) {
                fragment.startTimeValue = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(c.getTime());
            }
            if (fragment.startDateValue.equals("")) {
                fragment.startDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            }
            String startfinal = fragment.startDateValue + " " + fragment.startTimeValue;
            // These two formats use the default locale, unlike the English ones above. A start of
            // 14:05:00 on a date written yyyy-MM-dd becomes dd/MM/yyyy 14:05:00, in local time as
            // entered.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            try {
                date = inputFormat.parse(startfinal);
                startTimeUtcValue = outputFormat.format(date);
                System.out.println(startTimeUtcValue);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // End values follow the same steps as the start: calendar fallback, defaults of now
            // for empty fields, then reformatting to dd/MM/yyyy HH:mm:ss.
            String endTimeUtcValue = "";
            if (fragment.endCalendar != null) {
                endTimeUtcValue = AppUtils.formatCalendarUtc(fragment.endCalendar);
            }

            Calendar ec = Calendar.getInstance();
            Date endDate = new Date();
            if (fragment.endTimeValue.equals("")) {
                fragment.endTimeValue = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(ec.getTime());
            }
            if (fragment.endDateValue.equals("")) {
                fragment.endDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(ec.getTime());
            }
            String endFinal = fragment.endDateValue + " " + fragment.endTimeValue;
            SimpleDateFormat endInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat endOutputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                endDate = endInputFormat.parse(endFinal);
                endTimeUtcValue = endOutputFormat.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The range check compares the two calendars, not the strings built above, and returns
            // before any upload indicator is shown.
            if (fragment.endCalendar.compareTo(fragment.startCalendar) < 0) {
                FenrozaApp.showShortToast(fragment.getContext(), "End date cannot be before start date");
                return;
            }
            FragmentActivity host = fragment.getActivity();
            // Both host types keep a header fragment whose upload indicator is switched on while
            // the request is prepared.
            if (host instanceof CreateAdminPostActivity) {
                ((CreateAdminPostActivity) host).headerFragment.setUploadVisible(true);
            }
            if (host instanceof CreateEventActivity) {
                ((CreateEventActivity) host).headerFragment.setUploadVisible(true);
            }
            String title = fragment.editTextTitle.getText().toString();
            String description = fragment.editTextDescription.getText().toString();
            String locationName = fragment.textViewLocation.getText().toString();
            // Coordinates stay empty strings when no location was picked.
            String latitude = "";
            String longitude = "";
            if (fragment.location != null) {
                latitude = (String.valueOf(fragment.location.latitude));
                longitude = (String.valueOf(fragment.location.longitude));
            }
            // Online events need a non-blank link; a blank one toasts, hides the upload indicator
            // again and stops. A valid link replaces any coordinates with 0.00.
            if (fragment.eventOnline.chosen) {
                fragment.eventLink = fragment.editviewEventLink.getText().toString();
                if ((fragment.eventLink).toString().trim().length() <= 0) {
                    FenrozaApp.showShortToast(fragment.getContext(), "Link cannot be empty");
                    if (host instanceof CreateAdminPostActivity) {
                        ((CreateAdminPostActivity) host).headerFragment.setUploadVisible(false);
                    }
                    if (host instanceof CreateEventActivity) {
                        ((CreateEventActivity) host).headerFragment.setUploadVisible(false);
                    }
                    return;
                }
                latitude = "0.00";
                longitude = "0.00";
            } else {
                // In-person events send an empty link, so text left in the link field is dropped.
                fragment.eventLink = "";
            }
            String placeId;
            String placeType;
            String placeName;
            ArrayList<String> reviewTags = new ArrayList<>();

            // A chosen place becomes one review tag of the form placeId:BUSINESS:name; without one
            // the tag list is empty.
            if (fragment.placeData != null) {
                placeId = fragment.placeData.placeId;
                placeType = "BUSINESS";
                placeName = fragment.placeData.name;
                StringBuilder sb = new StringBuilder();
                sb.append(placeId);
                sb.append(":");
                sb.append(placeType);
                sb.append(":");
                sb.append(placeName);
                reviewTags.add(sb.toString());

            }

            // A null or empty postId means a new meetup; anything else edits that meetup.
            if (fragment.postId == null || fragment.postId.length() <= 0) {
                ServiceManager.apiService.createMeetup(title,
                        description,
                        "",
                        "LOOKING_TO_MEET",
                        fragment.meetupCategory,
                        latitude,
                        longitude,
                        reviewTags,
                        startTimeUtcValue,
                        endTimeUtcValue,
                        "ALL",
                        0,
                        locationName,
                        fragment.selectedLocationType,
                        true,
                        fragment.eventLink).enqueue(new CreateMeetupCallback(fragment));
            } else {
                // The edit call takes postId first, puts selectedLocationType before "ALL" and 0,
                // and has an extra null before the true flag, so arguments cannot be copied
                // between the two calls by position.
                ServiceManager.apiService.editMeetup(fragment.postId,
                        title,
                        description,
                        "",
                        "LOOKING_TO_MEET",
                        fragment.meetupCategory,
                        latitude,
                        longitude,
                        reviewTags,
                        startTimeUtcValue,
                        endTimeUtcValue,
                        fragment.selectedLocationType,
                        "ALL",
                        0,
                        locationName,
                        null,
                        true,
                        fragment.eventLink).enqueue(new EditMeetupCallback(fragment));
            }
        }
    }
}
