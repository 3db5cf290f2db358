/*
 * Stores the "tags" array of the server's answer in the shared AppConfig.allTags; the activity
 * passed in is kept but not read.
 */
package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Keeps every tag a post can carry ("tags", AppConfig.allTags).
 */
public class AllTagsCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public AllTagsCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A refused answer, or one without "tags", leaves the earlier tags in place.
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("tags")) {
            AppConfig.allTags = body.getAsJsonObject().getAsJsonArray("tags");
        }
    }
}
