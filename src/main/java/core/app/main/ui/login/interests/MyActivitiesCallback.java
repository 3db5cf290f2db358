/*
 * Handles the server answer listing activities. When the answer passes ServiceManager's success
 * check and its data is a JSON array, the array is parsed into MeetupActivity objects that replace
 * AppConfig.matchActivities.
 */
package core.app.main.ui.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Response;

/**
 * The activities of the interests just saved: they become the ones a meetup match looks for.
 */
public final class MyActivitiesCallback extends ApiCallback<JsonElement> {
    public final PreferenceSelectionActivity activity;

    public MyActivitiesCallback(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            // An unsuccessful answer leaves the previous matchActivities as they were.
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // A missing or non-array data field is ignored as well, so this path never sets
        // matchActivities to null.
        if (answer.has("data") && answer.get("data").isJsonArray()) {
            AppConfig.matchActivities = new Gson().fromJson(answer.get("data"), new TypeToken<List<MeetupActivity>>() {
            }.getType());
        }
    }
}
