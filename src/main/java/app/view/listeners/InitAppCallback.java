package app.view.listeners;

import android.content.Intent;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.ForceUpdateActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import app.network.interceptor.ApiCallback;
import app.prefs.ThemeColors;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to initApp at launch. The community's settings ("config") are stored; its theme ("theme": colours and splash texts) is
 * stored in ThemeColors and the waiting listener told; when the server says this version must
 * update ("force_update"), the force-update screen replaces every screen of the app.
 */
public class InitAppCallback extends ApiCallback<JsonElement> {
    public final AppLauncherActivity activity;

    public InitAppCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            if (ThemeColors.callback != null) {
                ThemeColors.callback.onError();
            }
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        if (answer.has("config") && answer.get("config").isJsonObject()) {
            app.prefs.UserPrefs.saveRemoteConfig(answer.getAsJsonObject("config"));
        }
        if (answer.has("theme") && answer.get("theme").isJsonObject()) {
            android.content.SharedPreferences.Editor editor = ThemeColors.prefs.edit();
            for (Map.Entry<String, JsonElement> entry : answer.getAsJsonObject("theme").entrySet()) {
                editor.putString(entry.getKey(), entry.getValue().getAsString());
            }
            editor.commit();
            if (ThemeColors.callback != null) {
                ThemeColors.callback.onReady();
            }
        }
        if (answer.has("force_update") && answer.get("force_update").getAsBoolean()) {
            activity.startActivity(new Intent(activity, ForceUpdateActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        if (ThemeColors.callback != null) {
            ThemeColors.callback.onError();
        }
    }
}
