/*
 * Fills a BusinessPlaceActivity from the answer's "place" object. It is stored as the Place model
 * on activity.place, which the people button checks, and bound to both header views. The checkout
 * button shows only for a checked-in user. A rejected answer hides the progress, shows
 * place_not_found and leaves the views as they were.
 */
package app.core.base.place.checkin;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The place's details ({"place"}): its name in the bar, its header, and the check-in state (the
 * checkout button only for someone checked in).
 */
public class PlaceDetailsCallback extends ApiCallback<JsonElement> {
    public final BusinessPlaceActivity activity;

    public PlaceDetailsCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Only this branch hides the progress here.
        if (!ServiceManager.isSuccessful(body, response)) {
            activity.setProgressVisible(false);
            Toast.makeText(activity, R.string.place_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same JSON object feeds the model, both headers and the check-in test below.
        JsonObject place = body.getAsJsonObject().getAsJsonObject("place");
        activity.place = new Gson().fromJson(place, Place.class);
        activity.placeNameView.setText(activity.place.getName());
        activity.placeHeaderView.bind(place);
        activity.checkInHeaderView.bind(place);
        // A missing "is_checked_in" counts as not checked in, the same test CheckInHeaderView.bind
        // uses.
        boolean checkedIn = place.has("is_checked_in") && place.get("is_checked_in").getAsBoolean();
        activity.checkoutButton.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
    }
}
