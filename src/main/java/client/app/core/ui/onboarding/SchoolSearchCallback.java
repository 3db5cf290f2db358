/*
 * Receives school search results for one query and keeps that query to detect stale replies.
 */
package client.app.core.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** Schools found for a query fill the suggestions, unless the user has typed on since. */
public class SchoolSearchCallback extends ApiCallback<JsonElement> {
    private final CollectSchoolActivity activity;
    private final String query;

    public SchoolSearchCallback(CollectSchoolActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Nothing changes on a rejected reply or one without data.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        // The reply is dropped if the field no longer holds exactly the query sent, for example
        // results for "st" arriving after "sta" was typed, or if the suggestions were closed in
        // the meantime.
        if (!query.equals(activity.schoolName.getText().toString()) || !activity.schoolNameSuggestionsShown) {
            return;
        }
        CollectSchoolActivity.SuggestionAdapter.updateItems(activity.schoolAdapter, body.getAsJsonObject().getAsJsonArray("data"), true);
    }
}
