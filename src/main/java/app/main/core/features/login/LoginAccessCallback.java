/*
 * Takes the answer to the access check sent from the number step. On success the fragment goes on
 * with submitPhoneNumber. A refusal shows the server's "error_message" when the body has one, and
 * a generic message otherwise. A failed request shows the generic message after the base class has
 * handled it.
 */
package app.main.core.features.login;

import com.fenroza.app.features.login.EnterPhoneNumberFragment;
import com.ff21.community.R;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The invite-only check before a code is sent: a number allowed in goes on to get its code; any
 * other is stopped with the server's reason.
 */
public class LoginAccessCallback extends ApiCallback<JsonElement> {
    public final EnterPhoneNumberFragment fragment;

    public LoginAccessCallback(EnterPhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The answer can arrive after the user has left the step, and a detached fragment can't
        // resolve strings or show errors, so nothing is done.
        if (!fragment.isAdded()) {
            return;
        }
        if (ServiceManager.isSuccessful(body, response)) {
            fragment.submitPhoneNumber();
        } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("error_message")) {
            fragment.showError(body.getAsJsonObject().get("error_message").getAsString());
        } else {
            fragment.showError(fragment.getString(R.string.login_something_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        if (fragment.isAdded()) {
            fragment.showError(fragment.getString(R.string.login_something_went_wrong));
        }
    }
}
