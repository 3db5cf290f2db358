package client.app.core.account.listeners;

import android.graphics.Color;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The server took the work email and sent its verification mail: the address is stored and the
 * dialog closes, leaving the screen behind it open. A refused or lost request shows the server's
 * reason and lets the user try again.
 */
public class EmailUpdateCallback extends ApiCallback<JsonElement> {
    public final VerifyEmailDialogFragment dialog;
    public final String email;

    public EmailUpdateCallback(VerifyEmailDialogFragment dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!dialog.isAdded()) return;
        dialog.setLoading(false);
        if (ServiceManager.isSuccessful(body, response)) {
            UserPrefs.editor.putString("KEY_OFFICIAL_EMAIL", email).commit();
            // Sent, not skipped: the host screen stays.
            dialog.closeListener = null;
            dialog.dismiss();
        } else {
            String reason = body != null && body.isJsonObject() && body.getAsJsonObject().has("message")
                    ? body.getAsJsonObject().get("message").getAsString() : "Could not send the mail. Please try again.";
            dialog.showFooterMessage(reason, Color.parseColor("#FF2D55"));
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        if (!dialog.isAdded()) return;
        dialog.setLoading(false);
        dialog.showFooterMessage("No connection. Please try again.", Color.parseColor("#FF2D55"));
    }
}
