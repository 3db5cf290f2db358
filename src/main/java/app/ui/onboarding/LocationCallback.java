/*
 * Replaces the location list's contents with the campuses in the server's "data" array.
 */
package app.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** The college's campuses from the server fill the location list. */
public class LocationCallback extends ApiCallback<JsonElement> {
    private final CollectCollegeBranchActivity activity;

    public LocationCallback(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An unsuccessful answer or one without "data" returns early, so the location list keeps
        // its previous contents.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        List<String> locations = new ArrayList<>();
        // Each element is read with getAsString, so a number in the array is added as its text.
        for (JsonElement location : body.getAsJsonObject().getAsJsonArray("data")) {
            locations.add(location.getAsString());
        }
        // An empty "data" array still replaces the list, which then shows no campuses.
        activity.locationAdapter.updateAdapter(locations, false);
    }
}
