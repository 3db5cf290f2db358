/*
 * Sends a second sign-up with a referral code. start packs the verified token, login type and
 * country code into the intent, and join reads them back with the typed code and the device
 * details for signUpWithToken. A successful answer goes to LoginResponseHandler and the screen
 * closes. "INVITE_TRIAL_ENDED" opens the trial screen instead, and any other failure shows the
 * server's "error_message" or a generic message. setLoading and showError share the error text and
 * button state.
 */
package com.fenroza.app.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.TrialExperience.TrialExperienceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.drawer.BaseActivity;
import app.main.core.features.login.LoginResponseHandler;
import app.main.core.helpers.device.AppInfo;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * For a verified number the community does not know yet (sign-up answered NOT_REGISTERED): the
 * user gives the referral code of the member who invited them, and the same verified token is
 * signed up again with it. An accepted code starts the session; a refused one shows the
 * server's reason.
 */
public class CollectReferralCodeActivity extends BaseActivity {
    /**
     * These keys are written by start and read back by join from getIntent().
     */
    public static final String ARG_TOKEN = "ARG_TOKEN";
    public static final String ARG_LOGIN_TYPE = "ARG_LOGIN_TYPE";
    public static final String ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE";

    public EditText codeInput;
    public TextView errorText;
    public Button joinButton;
    public ProgressBar progress;

    /**
     * Every caller must pass the token, login type and country code, since join sends them
     * unchanged.
     */
    public static void start(Context context, String token, String loginType, String countryCode) {
        Intent intent = new Intent(context, CollectReferralCodeActivity.class)
                .putExtra(ARG_TOKEN, token)
                .putExtra(ARG_LOGIN_TYPE, loginType)
                .putExtra(ARG_COUNTRY_CODE, countryCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_referral_code);
        codeInput = findViewById(R.id.referral_code_input);
        errorText = findViewById(R.id.referral_code_error);
        joinButton = findViewById(R.id.referral_code_submit);
        progress = findViewById(R.id.referral_code_progress);
        joinButton.setOnClickListener(v -> join());
    }

    private void join() {
        String code = codeInput.getText().toString().trim();
        // A blank code, spaces included after the trim, shows the hint text as the error and sends
        // nothing.
        if (code.isEmpty()) {
            showError(getString(R.string.referral_code_hint));
            return;
        }
        // The button is disabled before the call so a second tap cannot send a duplicate request.
        setLoading(true);
        Intent intent = getIntent();
        // ANDROID_ID is read for each attempt and sent as the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ServiceManager.api.signUpWithToken(intent.getStringExtra(ARG_LOGIN_TYPE), intent.getStringExtra(ARG_COUNTRY_CODE),
                intent.getStringExtra(ARG_TOKEN), code, AppConfig.getPushToken(), Build.MANUFACTURER, Build.MODEL,
                AppUtils.buildDebugInfo(), deviceId, Build.VERSION.RELEASE, AppInfo.getAppId())
                .enqueue(new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement body, Response<JsonElement> response) {
                        // Loading ends first, so the button comes back on every path below,
                        // including the error ones.
                        setLoading(false);
                        if (ServiceManager.isSuccessful(body, response)) {
                            // finish comes after the handler so this screen is closed once the
                            // session starts.
                            LoginResponseHandler.handle(body, response, CollectReferralCodeActivity.this);
                            finish();
                            return;
                        }
                        // A null or non-object body becomes an empty object, which skips the trial
                        // check and falls through to the generic message.
                        JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                        // "error" must be a string when present, or getAsString throws.
                        if (answer.has("error") && answer.get("error").getAsString().equals("INVITE_TRIAL_ENDED")) {
                            startActivity(TrialExperienceActivity.newIntent(CollectReferralCodeActivity.this));
                            finish();
                            return;
                        }
                        showError(answer.has("error_message") ? answer.get("error_message").getAsString()
                                : getString(R.string.login_something_went_wrong));
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A network failure shows the generic message; the typed code stays in the
                        // field for another try.
                        super.onFailure(call, t);
                        setLoading(false);
                        showError(getString(R.string.login_something_went_wrong));
                    }
                });
    }

    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        joinButton.setEnabled(!loading);
        if (loading) {
            // Starting a new attempt hides the last error. Ending one leaves the error for the
            // result handlers to show or keep.
            errorText.setVisibility(View.GONE);
        }
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
