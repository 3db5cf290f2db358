/*
 * Replaces the static array only for an accepted answer with "tags". Otherwise the earlier value
 * stays, and nothing is stored beyond the running process.
 */
package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Keeps the tags offered first in post creation ("tags", AppConfig.topTags).
 */
public class TopTagsCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public TopTagsCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The body is read as an object only after the success check. "tags" must hold an array,
        // since getAsJsonArray casts and throws on any other type.
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("tags")) {
            AppConfig.topTags = body.getAsJsonObject().getAsJsonArray("tags");
        }
    }
}
