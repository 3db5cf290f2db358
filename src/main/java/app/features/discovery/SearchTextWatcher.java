/*
 * Asks the server for people-search suggestions on each edit of the search box and feeds them to
 * the activity's suggestion adapter. An empty box clears the adapter and hides the list at once,
 * with no request. Otherwise the close icon shows, and a request goes out only while the box has
 * focus. A reply is applied only if it succeeded and the box still holds the same trimmed text, so
 * a slow answer to an earlier keystroke cannot overwrite a newer one.
 */
package app.features.discovery;

import android.text.Editable;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * As the search text changes, asks the server what it could mean and lists the suggestions under
 * the box; an answer for text the box no longer holds is dropped. Clearing the box clears them.
 */
public class SearchTextWatcher extends SimpleTextWatcher {
    public final DiscoverPeopleActivity activity;

    public SearchTextWatcher(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString().trim();
        if (query.isEmpty()) {
            activity.autoSuggestAdapter.suggestionList = new JsonArray();
            activity.autoSuggestAdapter.notifyDataSetChanged();
            activity.updateAutoSuggestVisibility(false);
            return;
        }
        activity.imageViewCloseAutoSuggestList.setVisibility(View.VISIBLE);
        // Text that changes while the box is unfocused shows the close icon but requests nothing.
        if (!activity.clearFocusEditTextSearch.hasFocus()) return;
        ServiceManager.service.getPeopleSearchSuggestions(query).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)
                        || !query.equals(activity.clearFocusEditTextSearch.getText().toString().trim())) {
                    return;
                }
                JsonArray suggestions = body.getAsJsonObject().getAsJsonArray("data");
                // A reply without a data array gives an empty list rather than null.
                activity.autoSuggestAdapter.suggestionList = suggestions == null ? new JsonArray() : suggestions;
                activity.autoSuggestAdapter.notifyDataSetChanged();
                activity.updateAutoSuggestVisibility(activity.autoSuggestAdapter.getCount() > 0
                        && activity.clearFocusEditTextSearch.hasFocus());
            }
        });
    }
}
