/*
 * Takes the server's check of a typed code. A successful answer carrying "token" hands that string
 * to the fragment's loginWithToken. Any other answer, and any failed request, goes through one
 * shared failure path.
 */
package app.main.core.features.login;

import com.fenroza.app.features.login.EnterOtpFragment;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to verifyPhoneNumber: a right code's "token" is traded for a session; a wrong code
 * is marked on the code step.
 */
public class PhoneOtpCallback extends ApiCallback<JsonElement> {
    public final EnterOtpFragment fragment;

    public PhoneOtpCallback(EnterOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("token")) {
            fragment.loginWithToken(body.getAsJsonObject().get("token").getAsString());
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        fail();
    }

    /**
     * Shared failure path. It does nothing once the fragment is detached; otherwise it marks the
     * code as wrong and stops the host's progress so the user can try again.
     */
    private void fail() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showOtpError();
        fragment.loginListener.showProgress(false);
    }
}
