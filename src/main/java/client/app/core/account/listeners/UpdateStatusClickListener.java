/*
 * Sends the status from the update screen's text field to the server and mirrors the call's
 * progress on that screen. A click trims the text, disables the Update button and shows the
 * progress bar, so no second request starts while one is in flight. The callback hides the bar and
 * then either finishes the activity with the status as its result or, through failed(), re-enables
 * the button and shows an error toast.
 */
package client.app.core.account.listeners;

import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Update on the status screen: saves the typed status as the user's bio; once saved the screen
 * closes with RESULT_OK and the new status in USER_STATUS, otherwise Update comes back.
 */
public class UpdateStatusClickListener implements View.OnClickListener {
    public final UpdateUserStatusActivity activity;

    public UpdateStatusClickListener(UpdateUserStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimmed once and captured as final, so the value sent is the one later returned in
        // USER_STATUS; for example "  hi " is sent and returned as "hi", and a blank field is sent
        // as "".
        final String status = activity.statusEditText.getText().toString().trim();
        activity.updateButton.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        ServiceManager.api.updateUserStatus(status).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                activity.progressBar.setVisibility(View.GONE);
                if (ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showToast(activity, R.string.status_updated);
                    activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("USER_STATUS", status));
                    activity.finish();
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Base failure handling runs first, then the bar is hidden before failed() gives
                // the button back.
                super.onFailure(call, t);
                activity.progressBar.setVisibility(View.GONE);
                failed();
            }
        });
    }

    /**
     * Shared by the rejected-reply and network-failure paths; the button is re-enabled only here,
     * since on success the screen finishes instead.
     */
    private void failed() {
        activity.updateButton.setEnabled(true);
        FenrozaApp.showToast(activity, R.string.status_update_failed);
    }
}
