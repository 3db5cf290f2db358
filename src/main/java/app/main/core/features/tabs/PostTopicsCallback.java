package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Keeps the topics a post can be filed under (AppConfig.createPostTopics) and stores them, so the
 * next start has them before the answer comes.
 */
public class PostTopicsCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public PostTopicsCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("topics")) {
            AppConfig.createPostTopics = body.getAsJsonObject().getAsJsonArray("topics");
            UserPrefs.editor.putString("KEY_CREATE_POST_TOPICS_JSON", AppConfig.createPostTopics.toString()).commit();
        }
    }
}
