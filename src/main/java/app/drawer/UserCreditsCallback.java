/*
 * Receives the credits response requested by SidePaneActivity.updateMenuSelection. It stores the
 * total and remaining counts in preferences and shows the remaining count in the pane. Responses
 * that ServiceManager.isValidResponse rejects change nothing.
 */
package app.drawer;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class UserCreditsCallback extends ApiCallback {

    public final SidePaneActivity host;

    public UserCreditsCallback(SidePaneActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object response, Response r) {
        JsonElement data = (JsonElement)response;
        if(ServiceManager.isValidResponse(data, r)) {
            JsonObject object = data.getAsJsonObject();
            // Both keys are read before any write, so if either is missing the handler stops
            // before preferences change.
            int totalCredits = object.getAsJsonPrimitive("credits").getAsInt();
            int remainingCredits = object.getAsJsonPrimitive("remaining_credits").getAsInt();

            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            // commit writes synchronously, so the stored counts are saved before the label shows
            // the new value.
            UserPrefs.editor.commit();
            host.creditsCount.setText(String.valueOf(remainingCredits));
        }
    }
}
