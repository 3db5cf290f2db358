package app.shared.core.features.complaints.listeners;

import android.view.View;

import app.prefs.AppUtils;

import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;

/**
 * A complaints page ("data", "has_more"): page 1 replaces the list (a cached page 1 is replaced
 * again by the network page that follows), later pages are appended. A page the cache lacks is
 * skipped; a failed network page is handled as ComplaintsErrorConsumer handles an error. The
 * empty card shows while the list is empty.
 */
public class ComplaintsLoadedConsumer implements Consumer<Response<JsonElement>> {
    public final MyComplaintsActivity activity;

    public ComplaintsLoadedConsumer(MyComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Response<JsonElement> response) {
        JsonElement body = response.body();
        if (!response.isSuccessful() || body == null || !body.isJsonObject()) {
            if (response.raw().networkResponse() != null) {
                new ComplaintsErrorConsumer(activity).accept(null);
            }
            return;
        }
        JsonObject page = body.getAsJsonObject();
        JsonArray items = page.has("data") && page.get("data").isJsonArray() ? page.getAsJsonArray("data") : new JsonArray();
        // Cards of the Thm module are the complaints themselves; the community's wrap them under "post".
        activity.adapter.detailed = !"FENROZA".equalsIgnoreCase(AppUtils.getPreference("complaints_module_type", "FENROZA"));
        if (activity.currentPage == 1) {
            while (activity.adapter.feedItems.size() > 0) {
                activity.adapter.feedItems.remove(0);
            }
        }
        activity.adapter.feedItems.addAll(items);
        activity.adapter.notifyDataSetChanged();
        activity.requestedPage = activity.currentPage;
        activity.endReached = !(page.has("has_more") && page.get("has_more").getAsBoolean());
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingPage.setVisibility(View.GONE);
        activity.emptyView.setVisibility(activity.adapter.feedItems.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
