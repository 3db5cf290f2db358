/*
 * Handles one page from getPlaceConversations, which PlaceScrollListener requests after setting
 * the adapter's loading flag. An accepted page is appended to PlaceFeedAdapter, and hasMore is set
 * from the page's size. Every outcome hides the progress and clears loading when an adapter
 * exists, so scrolling can ask again.
 */
package app.core.base.place.checkin;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A page of the place's conversation, newest first, added under what is shown; a full page lets
 * the feed ask for the next one.
 */
public class PlaceConversationsCallback extends ApiCallback<JsonElement> {
    public final BusinessPlaceActivity activity;

    public PlaceConversationsCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The progress is hidden in every outcome, before anything else.
        activity.setProgressVisible(false);
        PlaceFeedAdapter adapter = activity.getFeedAdapter();
        // A rejected answer or a missing adapter appends nothing. Clearing loading lets the next
        // scroll retry the same page number.
        if (!ServiceManager.isSuccessful(body, response) || adapter == null) {
            if (adapter != null) {
                adapter.loading = false;
            }
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        JsonArray conversations = answer.getAsJsonArray("conversations");
        adapter.addAll(conversations);
        // With items_per_page 20, a page of 20 keeps hasMore true and a page of 12 sets it false.
        // Without the key the bound is Integer.MAX_VALUE, so hasMore becomes false.
        int perPage = answer.has("items_per_page") ? answer.get("items_per_page").getAsInt() : Integer.MAX_VALUE;
        adapter.hasMore = conversations.size() >= perPage;
        // Cleared last, once the rows and hasMore are in place, so the next scroll sees the
        // updated state.
        adapter.loading = false;
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.setProgressVisible(false);
        PlaceFeedAdapter adapter = activity.getFeedAdapter();
        if (adapter != null) {
            adapter.loading = false;
        }
    }
}
