/*
 * Takes the "users" array only from an answer that ServiceManager.isSuccessful accepts. Any other
 * answer leaves the static field unchanged, and nothing is written to storage.
 */
package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Keeps the members picked for the top interests of post creation ("users", AppConfig.topInterests).
 */
public class TopInterestsCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public TopInterestsCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The success check precedes getAsJsonObject. A "users" value that is not an array makes
        // getAsJsonArray throw instead of being skipped.
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("users")) {
            AppConfig.topInterests = body.getAsJsonObject().getAsJsonArray("users");
        }
    }
}
