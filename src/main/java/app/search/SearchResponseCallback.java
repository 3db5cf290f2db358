package app.search;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.search.SearchActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of search results for a result page: page 1 fills the list, later pages extend it; the
 * no-results text shows when the first page is empty, and a short page ends the paging.
 */
public class SearchResponseCallback extends ApiCallback<JsonElement> {
    /** Results the server sends per page. */
    public static final int PAGE_SIZE = 20;
    private final SearchActivity.SearchTabPage page;

    public SearchResponseCallback(SearchActivity.SearchTabPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        SearchActivity.SearchTabPage.finishRefresh(page);
        if (!ServiceManager.isSuccessful(body, response)) {
            page.currentPage--;
            page.isLoading = false;
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        JsonArray results = answer.has("data") && answer.get("data").isJsonArray() ? answer.getAsJsonArray("data") : new JsonArray();
        String query = ((SearchActivity) page.getContext()).searchQuery;
        SearchResultsAdapter adapter = ((SearchActivity.PostsPage) page).getResultsAdapter();
        if (adapter == null) {
            page.listView.setAdapter(new SearchResultsAdapter(page.getContext(), results, query));
        } else {
            if (page.currentPage <= 1) adapter.results = new JsonArray();
            adapter.results.addAll(results);
            adapter.query = query;
            adapter.notifyDataSetChanged();
        }
        page.resultCount += results.size();
        page.noResultsView.setVisibility(page.resultCount == 0 ? View.VISIBLE : View.GONE);
        // After a short page there is nothing more to load: isLoading stays set until a reset.
        page.isLoading = results.size() < PAGE_SIZE;
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        SearchActivity.SearchTabPage.finishRefresh(page);
        page.currentPage--;
        page.isLoading = false;
    }
}
