/*
 * Fills the news tab's widget card from the answer's widgets array. An answer that
 * ServiceManager.isResponseValid rejects, or one that lacks widgets, counts as an empty array.
 */
package app.core.main.features.news;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.WidgetsCardView;
import com.fenroza.app.features.tabscreen.NewsTabScreen;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Shows the news tab's widgets ("widgets"), or hides the widget card when there are none.
 */
public class WidgetConfigCallback extends ApiCallback<JsonElement> {
    private final NewsTabScreen screen;

    public WidgetConfigCallback(NewsTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        WidgetsCardView card = (WidgetsCardView) screen.getCachedView(R.id.widget_card_view);
        JsonArray widgets = ServiceManager.isResponseValid(body, response) && body.getAsJsonObject().has("widgets")
                ? body.getAsJsonObject().getAsJsonArray("widgets") : new JsonArray();
        card.setWidgets(widgets);
        // For example, two widgets give VISIBLE and an empty array gives GONE, so a rejected
        // answer also hides the card.
        card.setVisibility(widgets.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
