package app.core.base.place.checkin;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.base.place.checkin.views.CheckInHeaderView;
import app.prefs.UserPrefs;

/**
 * The user checked in at the place: the check-in is remembered (place and time, which the people
 * list reads) and the place's header shows the new count.
 */
public class NewCheckInListener implements CheckInHeaderView.OnNewCheckInListener {
    public final BusinessPlaceActivity activity;

    public NewCheckInListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewCheckIn(JsonObject place) {
        activity.place = new Gson().fromJson(place, Place.class);
        UserPrefs.editor.putBoolean("KEY_IS_CHECKED_IN", true)
                .putLong("KEY_CHECKIN_TIME", System.currentTimeMillis())
                .putString("KEY_CHECKIN_PLACE_ID", activity.place.getId())
                .commit();
        activity.placeHeaderView.bind(place);
        activity.checkoutButton.setVisibility(android.view.View.VISIBLE);
    }
}
