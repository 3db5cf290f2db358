/*
 * Click handler for the blacklist submit button: it refuses with a toast until ReasonSelection
 * reports a complete reason, then sends blackListUser with the reason tag and, for OTHER only, the
 * trimmed description. The button is disabled while the call is pending and re-enabled on every
 * outcome; only a JSON object answer whose "success" is true closes the screen.
 */
package app.main.core.features.blacklist;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.userprofile.BlackListUserActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Blacklists the user for the picked reason ("OTHER" sends the description too); on success the
 * screen closes with RESULT_OK.
 */
public class SubmitClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public SubmitClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ReasonSelection.isComplete(activity)) {
            // No tag means no reason was picked; otherwise the reason must be OTHER with a blank
            // description, the only other case where isComplete fails.
            Toast.makeText(activity, ReasonSelection.reason(activity) == null
                    ? "Pick a reason first" : "Describe the issue first", Toast.LENGTH_SHORT).show();
            return;
        }
        String reason = ReasonSelection.reason(activity);
        String description = ReasonSelection.OTHER.equals(reason) ? activity.otherReason.trim() : "";
        // Disabling keeps a double tap from sending a second request while this one is in flight.
        activity.submitButton.setEnabled(false);
        ServiceManager.api.blackListUser(activity.userId, reason, description).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                activity.submitButton.setEnabled(true);
                JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
                if (response.isSuccessful() && answer != null && answer.has("success") && answer.get("success").getAsBoolean()) {
                    String name = activity.firstName != null && activity.firstName.length() > 0 ? activity.firstName : "The user";
                    Toast.makeText(activity, name + " has been blacklisted", Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // The server's "message" is shown when present; an answer whose body is not a
                    // JSON object falls back to the fixed text.
                    String message = answer != null && answer.has("message") ? answer.get("message").getAsString() : "Could not blacklist the user";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                activity.submitButton.setEnabled(true);
                Toast.makeText(activity, "No connection, try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
