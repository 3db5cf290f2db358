package core.app.common.ui.onboarding;

import android.widget.Toast;

import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to the date-of-birth update. The step has already moved on; the Next button
 * comes back for when the user returns, the age the server worked out replaces the local one, and
 * a refused update says so.
 */
public final class DobUpdateCallback extends ApiCallback<JsonElement> {
    public final CollectDobActivity activity;

    public DobUpdateCallback(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        activity.setLoading(false);
        if (!ServiceManager.isSuccessful(body, response)) {
            Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        AppConfig.setCurrentUser(answer.getAsJsonObject("data"));
        if (answer.has("data") && answer.get("data").isJsonObject() && answer.getAsJsonObject("data").has("age")) {
            UserPrefs.editor.putInt("age", answer.getAsJsonObject("data").get("age").getAsInt()).commit();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.setLoading(false);
        Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_SHORT).show();
    }
}
