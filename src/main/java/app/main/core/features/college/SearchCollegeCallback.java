package app.main.core.features.college;

import com.fenroza.app.features.college.SearchCollegeActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * One page of college search results: the first page fills the list, a later one is added to it.
 * A page for a query the user has since changed is dropped.
 */
public class SearchCollegeCallback extends ApiCallback<JsonElement> {
    private final SearchCollegeActivity activity;
    private final String query;

    public SearchCollegeCallback(SearchCollegeActivity activity) {
        this.activity = activity;
        this.query = activity.searchQuery;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        if (query != null && !query.equals(activity.searchQuery)) {
            return;
        }
        JsonArray page = body.getAsJsonObject().getAsJsonArray("data");
        CollegeAdapter adapter = (CollegeAdapter) activity.listView.getAdapter();
        if (adapter == null) {
            activity.listView.setAdapter(new CollegeAdapter(activity, page));
        } else {
            adapter.data.addAll(page);
            adapter.notifyDataSetChanged();
        }
    }
}
