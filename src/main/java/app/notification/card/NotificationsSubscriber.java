package app.notification.card;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.notifications.NotificationListActivity;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;

/**
 * Shows a loaded page of notifications (the cached copy, then the network one): fills the list and
 * the empty view, and lets the next page load unless this one was the last.
 */
public class NotificationsSubscriber implements Consumer<Response<JsonElement>> {
    /** Notifications the server sends per page; a shorter page is the last one. */
    public static final int PAGE_SIZE = 20;
    private final NotificationListActivity activity;

    public NotificationsSubscriber(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Response<JsonElement> response) {
        if (!response.isSuccessful() || response.body() == null || !response.body().isJsonObject()) {
            // A cache miss (504) before the network answer: wait for the network page.
            if (response.code() == 504 && response.raw().networkResponse() == null) {
                return;
            }
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.loadingPage.hide();
            Toast.makeText(activity, "Could not load notifications", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = response.body().getAsJsonObject();
        JsonArray page = body.has("data") && body.get("data").isJsonArray() ? body.getAsJsonArray("data") : new JsonArray();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingPage.hide();
        activity.adapter.setPage(activity.currentPage, page);
        boolean empty = activity.adapter.getDataCount() == 0;
        activity.findViewById(com.ff21.community.R.id.empty_notification).setVisibility(empty ? View.VISIBLE : View.GONE);
        boolean last = page.size() < PAGE_SIZE;
        activity.placeholderView.setVisibility(last ? View.GONE : View.VISIBLE);
        if (!last) {
            activity.pageInFlight = activity.currentPage;
        }
    }
}
