/*
 * Fills the apartment form from the user's profile reply: tower and flat number go into their text
 * fields and the hide-details flag sets the checkbox. Each value is copied only when present,
 * non-null and non-empty, so missing values leave the form as it was.
 */
package core.app.main.features.account;

import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** The user's saved tower, flat number and flat-privacy choice fill the apartment fields. */
public class UserDetailsCallback extends ApiCallback<JsonElement> {
    private final GetApartmentDetails details;

    public UserDetailsCallback(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject user = body.getAsJsonObject().getAsJsonObject("data");
        if (has(user, "apartment_tower")) {
            details.towerInput.setText(user.get("apartment_tower").getAsString());
        }
        if (has(user, "apartment_flat_number")) {
            details.flatNumberInput.setText(user.get("apartment_flat_number").getAsString());
        }
        if (has(user, "hide_apartment_flat_details")) {
            // has() tests this flag through its string form, so a JSON true or false passes that
            // check.
            details.hideFlatDetailsCheckBox.setChecked(user.get("hide_apartment_flat_details").getAsBoolean());
        }
    }

    private static boolean has(JsonObject user, String field) {
        // The null check must come first because getAsString on a JSON null throws; a JSON object
        // or array value would also throw at getAsString.
        return user.has(field) && !user.get(field).isJsonNull() && !user.get(field).getAsString().isEmpty();
    }
}
