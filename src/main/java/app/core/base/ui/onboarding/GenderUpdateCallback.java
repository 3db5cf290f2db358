package app.core.base.ui.onboarding;

import android.widget.Toast;

import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to the gender update. The step has already moved on; the Next button comes
 * back for when the user returns, and a refused update says so.
 */
public final class GenderUpdateCallback extends ApiCallback<JsonElement> {
    public final CollectGenderActivity activity;

    public GenderUpdateCallback(CollectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        activity.setLoading(false);
        if (!ServiceManager.isSuccessful(body, response)) {
            Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfig.setCurrentUser(body.getAsJsonObject().getAsJsonObject("data"));
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.setLoading(false);
        Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_SHORT).show();
    }
}
