/*
 * Reads credits and remaining_credits as ints from a valid response, writes both to the user prefs
 * and commits. Only then does it set the two text views. An invalid response changes neither the
 * prefs nor the screen, so the earlier saved values stay.
 */
package app.core.common.features.credits;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.credits.CreditsActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The user's credits from the server: saved for the next visit and shown on the credits screen.
 */
public class UserCreditsCallback extends ApiCallback<JsonElement> {

    public final CreditsActivity activity;

    public UserCreditsCallback(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isValidResponse(body, response)) {
            JsonObject object = body.getAsJsonObject();
            int totalCredits = object.getAsJsonPrimitive("credits").getAsInt();
            int remainingCredits = object.getAsJsonPrimitive("remaining_credits").getAsInt();
            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            // commit writes synchronously, so the values are stored before the screen changes. For
            // example, credits 10 and remaining_credits 4 are saved and then shown as "10" and
            // "4".
            UserPrefs.editor.commit();
            activity.totalCredits.setText(String.valueOf(totalCredits));
            activity.remainingCredits.setText(String.valueOf(remainingCredits));
        }
    }
}
