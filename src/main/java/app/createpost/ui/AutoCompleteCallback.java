/*
 * Handles the suggestion reply for the recommendation search, a JSON array whose first element
 * echoes the query and whose second lists the suggestions. The shown list is the typed text
 * followed by the suggestions, and it replaces the search results; with no suggestions the
 * suggestion container hides. The adapter is created on the first reply and refilled afterwards,
 * and its click handler records history and runs the search.
 */
package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.network.interceptor.ApiCallback;
import app.search.AutoSuggestAdapter;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the suggestions for the recommendation's search text ([query, [suggestions]]): the typed
 * text first, then the suggestions. Replies for an older text, or after the search was left, are
 * dropped. Picking a suggestion searches for it.
 */
public class AutoCompleteCallback extends ApiCallback<JsonElement> {
    public final CreatePostRecoActivity activity;

    public AutoCompleteCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // When autoSuggestEnabled is off the user has left suggestion mode, so late replies are
        // dropped here.
        if (!activity.autoSuggestEnabled || !ServiceManager.isSuccessful(body, response) || !body.isJsonArray()) {
            return;
        }
        JsonArray reply = body.getAsJsonArray();
        // The echoed query must match the current searchText. A reply for an older text, such as
        // caf after the user has typed cafe, is discarded.
        if (reply.size() < 2 || !reply.get(0).getAsString().equals(activity.searchText)) {
            return;
        }
        JsonArray suggestions = reply.get(1).getAsJsonArray();
        JsonArray items = new JsonArray();
        if (suggestions.size() > 0) {
            items.add(new JsonPrimitive(activity.searchText));
            items.addAll(suggestions);
            activity.autoSuggestContainer.setVisibility(View.VISIBLE);
            activity.searchResultsContainer.setVisibility(View.GONE);
        } else {
            activity.autoSuggestContainer.setVisibility(View.GONE);
        }
        if (activity.suggestionAdapter == null) {
            activity.suggestionAdapter = new AutoSuggestAdapter(activity, activity.searchText, items, new AutoSuggestAdapter.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(String selectedString) {
                    // Both the typed text and the picked suggestion go into searchHistory before
                    // the search runs.
                    activity.searchHistory.add(activity.searchEditText.getText().toString());
                    activity.searchHistory.add(selectedString);
                    CreatePostRecoActivity.searchMcp(activity, selectedString);
                }
            });
            activity.autoSuggestList.setAdapter(activity.suggestionAdapter);
        } else {
            activity.suggestionAdapter.query = items.size() > 0 ? activity.searchText : "";
            activity.suggestionAdapter.items = items;
            activity.suggestionAdapter.notifyDataSetChanged();
        }
        // Runs after every accepted reply, including one with no suggestions, so the post button
        // reflects the new state.
        activity.updatePostButton();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.autoSuggestContainer.setVisibility(View.GONE);
    }
}
