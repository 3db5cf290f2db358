/*
 * Applies one hometown autocomplete answer to the suggestion list. Each callback carries the text
 * it was made for, so when requests overlap only the answer matching the field's current text is
 * used.
 */
package core.app.common.screens.onboarding;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.network.GoogleServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * City suggestions for the hometown field. An answer for text the user has since changed is
 * dropped; otherwise the predictions replace the list, which shows them, or closes when there are
 * none.
 */
public final class AutoCompleteCallback extends ApiCallback<JsonElement> {
    public final CollectHomeTownActivity activity;
    public final String query;

    public AutoCompleteCallback(CollectHomeTownActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Skipped if the screen is closing or the field no longer holds this query, so a slow,
        // older answer cannot overwrite newer suggestions.
        if (activity.isFinishing() || !query.equals(activity.homeTownEditText.getText().toString())) {
            return;
        }
        JsonArray predictions = GoogleServiceManager.predictions(body, response);
        // No predictions hides the whole suggestion area rather than showing an empty list.
        if (predictions.size() == 0) {
            activity.setSuggestionsVisible(false);
            return;
        }
        // The adapter's list is replaced, not merged, then redrawn; the loader hides and the list
        // shows.
        activity.suggestionAdapter.suggestions = predictions;
        activity.suggestionAdapter.notifyDataSetChanged();
        activity.setLoaderVisible(false);
        activity.setSuggestionListVisible(true);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        if (activity.isFinishing() || !query.equals(activity.homeTownEditText.getText().toString())) {
            return;
        }
        activity.setSuggestionsVisible(false);
    }
}
