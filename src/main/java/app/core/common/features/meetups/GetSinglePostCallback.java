/*
 * Takes the first entry of the response's posts array and copies each part into the activity's
 * fields and views. It then calls updateSubmitState so the submit check sees the loaded state.
 * Parts that are missing or empty leave the activity's current values. A finishing activity, an
 * unsuccessful answer, or a missing or empty posts array changes nothing.
 */
package app.core.common.features.meetups;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * Fills the question being edited with what the server has: its text, image, tagged location,
 * where it is shown and its tags.
 */
public class GetSinglePostCallback extends ApiCallback<JsonElement> {
    public final AskRecomendationActivity activity;

    public GetSinglePostCallback(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (activity.isFinishing() || !ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonArray posts = body.getAsJsonObject().getAsJsonArray("posts");
        if (posts == null || posts.size() == 0) {
            return;
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        String text = string(post, "text");
        activity.postEditText.setText(text);
        // Puts the cursor after the loaded text rather than at its start.
        activity.postEditText.setSelection(activity.postEditText.getText().length());
        String image = string(post, "image");
        // Only a non-empty image swaps the upload button for the preview container.
        if (!TextUtils.isEmpty(image)) {
            activity.postImageUrl = image;
            AppUtils.loadImageDefault(activity.postImageView, image);
            activity.uploadImageContainer.setVisibility(View.VISIBLE);
            activity.imageUploadButton.setVisibility(View.GONE);
        }
        try {
            // A missing coordinate gives "", and parseDouble throws; the catch below then skips
            // the location.
            double lat = Double.parseDouble(string(post, "latitude"));
            double lng = Double.parseDouble(string(post, "longitude"));
            // Zero in either coordinate also counts as no location; for example, latitude 0 with
            // longitude 12.5 is skipped.
            if (lat != 0 && lng != 0) {
                activity.selectedLatLng = new LatLng(lat, lng);
                AppUtils.loadStaticMap(lat, lng, activity.locationThumbnail);
                activity.locationContainer.setVisibility(View.VISIBLE);
                activity.addLocationLabel.setText(R.string.location);
                activity.addLocationLabel.setTextColor(Color.parseColor("#888888"));
            }
        } catch (NumberFormatException e) {
            // no tagged location
        }
        String placeId = string(post, "place_id");
        // An empty or "-1" place_id means no place. Any other id moves visibility from the
        // everyone card to the city card.
        if (!TextUtils.isEmpty(placeId) && !"-1".equals(placeId)) {
            activity.selectedPlaceId = placeId;
            activity.everyoneVisibilityCard.setChosen(false);
            activity.cityVisibilityCard.setChosen(true);
        }
        JsonArray topics = post.getAsJsonArray("people_to_meet");
        if (topics != null) {
            // The server's tags replace any already chosen ones and are stored as id strings. When
            // people_to_meet is absent, the current selection stays as it is.
            activity.selectedTags.clear();
            for (JsonElement topic : topics) {
                activity.selectedTags.add(string(topic.getAsJsonObject(), "id"));
            }
        }
        activity.updateSubmitState();
    }

    private static String string(JsonObject object, String key) {
        // Returns "" for a missing key or JSON null, so callers can test with isEmpty. getAsString
        // also turns numbers into text; for example, 48.85 becomes "48.85".
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
