package app.shared.core.features.onboarding;

import com.fenroza.app.features.TrialExperience.TrialExperienceActivity;
import com.fenroza.app.features.login.CollectReferralCodeActivity;
import com.fenroza.app.features.onboarding.LoaderActivity;
import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.main.core.features.login.LoginResponseHandler;
import app.network.interceptor.ApiCallback;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to the loader's sign-up: the session starts (LoginResponseHandler); a number that
 * needs a referral code goes on to give one with the same token, an ended trial to the trial
 * screen; any other error is shown. The loader closes in every case.
 */
public class SignUpCallback extends ApiCallback<JsonElement> {
    public final LoaderActivity activity;
    public final String accessToken;

    public SignUpCallback(LoaderActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            LoginResponseHandler.handle(body, response, activity);
        } else {
            JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String error = answer.has("error") ? answer.get("error").getAsString() : "";
            if (error.equals("NOT_REGISTERED")) {
                CollectReferralCodeActivity.start(activity, accessToken,
                        activity.getIntent().getStringExtra("ARG_BACKEND_LOGIN_TYPE"), "");
            } else if (error.equals("INVITE_TRIAL_ENDED")) {
                activity.startActivity(TrialExperienceActivity.newIntent(activity));
            }
            LoaderActivity.showToast(activity, answer.has("error_message") ? answer.get("error_message").getAsString()
                    : activity.getString(R.string.login_something_went_wrong));
        }
        activity.finish();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        LoaderActivity.showToast(activity, activity.getString(R.string.login_something_went_wrong));
        activity.finish();
    }
}
