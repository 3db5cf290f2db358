/*
 * Fills the mention autocomplete list from a search-suggestion reply. The reply is read as an
 * array whose first element echoes the query and whose second holds suggestions; only replies
 * matching the activity's current searchText while search is active are applied, so stale results
 * are dropped. The first adapter created gets an AutoCompleteSelectListener bound to this
 * callback, and later replies update that adapter in place.
 */
package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.network.interceptor.ApiCallback;
import app.search.AutoSuggestAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class MentionCallback extends ApiCallback {

    public final CreateAdminPostActivity activity;

    public MentionCallback(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        JsonElement jsonElement = (JsonElement) res;
        try {
            if (activity.searchActive) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                JsonArray otherArray = new JsonArray();
                // Example: typing "ca" then "cat" may return both replies; the "ca" reply no
                // longer equals searchText and is ignored.
                if (jsonArray.get(0).getAsString().equals(activity.searchText)) {
                    if (((JsonArray) jsonArray.get(1)).size() > 0) {
                        // With suggestions, the list holds the typed text followed by them and the
                        // results layout is hidden; with none, otherArray stays empty and the
                        // suggestion layout is hidden.
                        otherArray.add(new JsonPrimitive(activity.searchText));
                        otherArray.addAll((JsonArray) jsonArray.get(1));
                        activity.autosuggestLayout.setVisibility(View.VISIBLE);
                        activity.resultsLayout.setVisibility(View.GONE);
                    } else {
                        activity.autosuggestLayout.setVisibility(View.GONE);
                    }
                    activity.autoSuggestAdapter = (AutoSuggestAdapter) activity.autoSuggestList.getAdapter();
                    AutoSuggestAdapter adapter = activity.autoSuggestAdapter;
                    if (adapter == null) {
                        activity.autoSuggestAdapter = new AutoSuggestAdapter(activity, activity.searchText, otherArray, new AutoCompleteSelectListener(this));
                        activity.autoSuggestList.setAdapter(activity.autoSuggestAdapter);
                    } else {
                        // An empty list gets an empty query, so the adapter keeps no query text
                        // without rows to match it.
                        String queryStr = "";
                        if (otherArray.size() > 0) {
                            queryStr = activity.searchText;
                        }
                        adapter.query = queryStr;
                        adapter.items = otherArray;
                        activity.autoSuggestAdapter.notifyDataSetChanged();
                    }
                    activity.updatePostButton();
                }
            }
        } catch (Exception e) {
            ServiceManager.logError(
                    "MCP_AUTO_COMPLETE_FAIL",
                    e.getLocalizedMessage());
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        // A failed request hides the suggestion list but leaves the results layout and the adapter
        // unchanged.
        activity.autosuggestLayout.setVisibility(View.GONE);
    }
}
