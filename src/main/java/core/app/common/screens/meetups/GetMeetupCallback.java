/*
 * Turns the server's answer for one meetup into the create-meetup form's state so an existing
 * meetup can be edited. The first entry of the "meetups" array is read twice: as a Meetup kept on
 * the activity, and as a MeetupsItem whose getters fill each field. Both the visible texts and the
 * hidden values the form sends are set, and refreshSubmitState runs last so the submit button
 * matches the filled form.
 */
package core.app.common.screens.meetups;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.main.core.model.Meetup;
import app.meetups.model.MeetupActivity;
import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * Fills the meetup form with the meetup being edited: its details, activity, day and time, length,
 * who can join, how many, and where.
 */
public class GetMeetupCallback extends ApiCallback<JsonElement> {
    private static final Gson GSON = new Gson();
    public final CreateMeetupActivity activity;

    public GetMeetupCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An unsuccessful answer, or one with no meetups, leaves the form untouched.
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonArray meetups = body.getAsJsonObject().getAsJsonArray("meetups");
        if (meetups == null || meetups.size() == 0) {
            return;
        }
        JsonObject json = meetups.get(0).getAsJsonObject();
        activity.meetup = GSON.fromJson(json, Meetup.class);
        MeetupsItem item = MeetupsItem.initilize(json);

        activity.detailsEditText.setText(item.getText());
        MeetupActivity meetupActivity = item.getMeetupActivity();
        if (meetupActivity != null) {
            activity.selectedActivity = meetupActivity;
            activity.selectedActivityId = String.valueOf(meetupActivity.getId());
            activity.selectedActivityView.setText(meetupActivity.getName());
        }

        Calendar start = AppUtils.parseCalendar(item.getStartTime());
        activity.meetupCalendar = start;
        // dateText and timeText hold the formats sent with the request, while the two fields show
        // readable forms; Locale.ENGLISH keeps month names and AM/PM the same whatever the device
        // language.
        activity.dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(start.getTime());
        activity.timeText = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(start.getTime());
        activity.dateEditText.setText(new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(start.getTime()));
        activity.timeEditText.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(start.getTime()));

        // The length is rounded down to whole minutes; a zero or negative span keeps the previous
        // duration and field text.
        int minutes = AppUtils.getSecondsBetween(item.getStartTime(), item.getEndTime()) / 60;
        if (minutes > 0) {
            activity.durationMinutes = minutes;
            // Under an hour shows as minutes, otherwise as whole hours by integer division: 30
            // gives "30 min", 120 gives "2 hr", 90 gives "1 hr".
            activity.endTimeEditText.setText(minutes < 60 ? minutes + " min" : minutes / 60 + " hr");
        }

        // privacySetting keeps the raw value; anything other than MEN_ONLY or WOMEN_ONLY, null
        // included, is shown as All.
        activity.privacySetting = item.getPrivacy();
        if ("MEN_ONLY".equals(item.getPrivacy())) {
            activity.whoCanJoinEditText.setText("Men only");
        } else if ("WOMEN_ONLY".equals(item.getPrivacy())) {
            activity.whoCanJoinEditText.setText("Women only");
        } else {
            activity.whoCanJoinEditText.setText("All");
        }

        int max = item.getMaxNumOfParticipants();
        if (max > 0) {
            activity.maxParticipants = max;
            activity.seekBarParticipants.setSelectedMaxValue(max);
            activity.maxParticipantsView.setText(String.valueOf(max));
        }

        // The address is the fallback; a BUSINESS location's name replaces it, and with several
        // such locations the last one in the list wins.
        String place = item.getAddress();
        if (item.getLocations() != null) {
            for (Place location : item.getLocations()) {
                if ("BUSINESS".equals(location.getType())) {
                    place = location.getName();
                }
            }
        }
        if (place != null) {
            activity.locationText.setText(place);
            activity.addressView.setText(place);
        }
        // A zero latitude or longitude counts as no position and leaves latLng as it was.
        if (item.getLat() != 0 && item.getLan() != 0) {
            activity.latLng = new LatLng(item.getLat(), item.getLan());
        }
        activity.refreshSubmitState();
    }
}
