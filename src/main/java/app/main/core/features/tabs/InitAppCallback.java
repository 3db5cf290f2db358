package app.main.core.features.tabs;

import android.content.Intent;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * The answer to the first session's app start: the community's settings ("config") are stored, and
 * when this version may no longer be used ("force_update") the force-update screen takes over.
 */
public class InitAppCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public InitAppCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        if (answer.has("config") && answer.get("config").isJsonObject()) {
            UserPrefs.saveRemoteConfig(answer.getAsJsonObject("config"));
        }
        if (answer.has("force_update") && answer.get("force_update").getAsBoolean()) {
            Intent intent = new Intent().setClassName(activity, "com.fenroza.app.features.login.ForceUpdateActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
