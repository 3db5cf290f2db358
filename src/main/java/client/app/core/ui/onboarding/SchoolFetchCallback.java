/*
 * Handles the server reply for a saved school entry on CollectSchoolActivity. A successful reply
 * with a data object becomes a minimal school object set as selectedSchool. Its name and year are
 * then restored into the fields, and the next action is refreshed.
 */
package client.app.core.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** The school entry being edited fills the school and year fields; it stays the picked school. */
public class SchoolFetchCallback extends ApiCallback<JsonElement> {
    private final CollectSchoolActivity activity;

    public SchoolFetchCallback(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A rejected reply, or one without data, leaves the fields and selection as they are.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject entry = body.getAsJsonObject().getAsJsonObject("data");
        String name = entry.get("name").getAsString();
        // A missing year becomes an empty string, so restoreSavedSchool always receives a value.
        String year = entry.has("year") ? entry.get("year").getAsString() : "";
        // Only school_id, stored under "id", and name are kept from the entry.
        JsonObject school = new JsonObject();
        school.add("id", entry.get("school_id"));
        school.addProperty("name", name);
        activity.selectedSchool = school;
        // Filling the field is not a new search.
        activity.suppressTextWatcher = false;
        activity.restoreSavedSchool(name, year);
        activity.refreshNextAction();
    }
}
