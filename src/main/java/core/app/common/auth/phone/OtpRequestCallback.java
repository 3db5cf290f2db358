/*
 * Reacts to the server's reply to a login code request on the phone login screen, telling a first
 * send, a resend and an error apart by the code fragment's state and the reply body.
 */
package core.app.common.auth.phone;

import com.fenroza.app.features.login.PhoneNumberLoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to sendOtpToPhoneNumber: once the code is sent the code step opens (a resend only
 * says so); otherwise the server's reason is shown and Get code works again.
 */
public class OtpRequestCallback extends ApiCallback<JsonElement> {
    public final PhoneNumberLoginActivity activity;

    public OtpRequestCallback(PhoneNumberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // An added code fragment means the code step is already open, so this reply is a
            // resend: only the loader stops.
            if (activity.otpFragment != null && activity.otpFragment.isAdded()) {
                activity.showLoader(false);
                activity.showToast(activity.getString(com.ff21.community.R.string.otp_sent_again));
            } else {
                activity.showOtpScreen();
            }
            return;
        }
        // A body that is missing or is not an object is treated as empty, which falls back to the
        // generic message.
        JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        activity.showToast(answer.has("error_message") ? answer.get("error_message").getAsString()
                : activity.getString(com.ff21.community.R.string.login_something_went_wrong));
        // Both error paths re-enable the button and hide the loader, so the user can ask again.
        activity.setGetCodeEnabled(true);
        activity.showLoader(false);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.showToast(activity.getString(com.ff21.community.R.string.login_something_went_wrong));
        activity.setGetCodeEnabled(true);
        activity.showLoader(false);
    }
}
