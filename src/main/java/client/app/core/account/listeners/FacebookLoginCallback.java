/*
 * Receives the Facebook SDK's login outcome for VerifyAccountActivity. On success, the access
 * token string goes to the server's connectFacebook call while the screen's processing indicator
 * shows. A successful reply marks the user verified in UserPrefs, logs a VERIFY_ACCOUNT event and
 * closes the screen. A rejected or failed call hides the indicator and shows a retry toast. Cancel
 * only hides the indicator; error also adds a toast.
 */
package client.app.core.account.listeners;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.VerifyAccountActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The Facebook login of the verify-account screen: its token connects the account on the server,
 * which verifies it, and the screen closes with RESULT_OK.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final VerifyAccountActivity activity;

    public FacebookLoginCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        VerifyAccountActivity.setProcessingVisible(activity, true);
        ServiceManager.api.connectFacebook(result.getAccessToken().getToken()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Hidden before the success check so the indicator goes away on both outcomes.
                VerifyAccountActivity.setProcessingVisible(activity, false);
                if (ServiceManager.isSuccessful(body, response)) {
                    // commit() writes synchronously, so the flag is stored before closeWithResult
                    // runs and anything reading KEY_IS_VERIFIED afterwards sees true.
                    UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", true).commit();
                    FenrozaApp.trackEvent("VERIFY_ACCOUNT", "FB_CONNECTED");
                    VerifyAccountActivity.closeWithResult(activity);
                } else {
                    FenrozaApp.showToast(activity, "Could not verify your account. Try again");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The base ApiCallback failure handling runs first; the indicator must still be
                // hidden here or it stays on after a network error.
                super.onFailure(call, t);
                VerifyAccountActivity.setProcessingVisible(activity, false);
                FenrozaApp.showToast(activity, "Could not verify your account. Try again");
            }
        });
    }

    @Override
    public void onCancel() {
        VerifyAccountActivity.setProcessingVisible(activity, false);
    }

    @Override
    public void onError(FacebookException error) {
        VerifyAccountActivity.setProcessingVisible(activity, false);
        FenrozaApp.showToast(activity, "Facebook login failed");
    }
}
