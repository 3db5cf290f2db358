/*
 * Handles the answer about the articles around the opened one: it stores the previous and next
 * post objects on the activity, hands them and the "related" list to the navigation card, and
 * shows the card only when setPosts reports something to show.
 */
package app.features.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The articles around this one: the previous and next news (also reached by swiping) and related
 * news, shown on the navigation card.
 */
public class RecommendationCallback extends ApiCallback<JsonElement> {
    public final NewsDetailsActivity activity;

    public RecommendationCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Yields null when the key is absent or holds anything but an object, JSON null included, so
     * the activity field is cleared instead of the cast failing.
     */
    private static JsonObject objectOrNull(JsonObject answer, String key) {
        return answer.has(key) && answer.get(key).isJsonObject() ? answer.getAsJsonObject(key) : null;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A failed answer leaves the stored neighbours and the card as they were.
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        activity.previousPost = objectOrNull(answer, "previous_post");
        activity.nextPost = objectOrNull(answer, "next_post");
        boolean any = activity.newsDetailsNavigationCard.setPosts(activity.previousPost, activity.nextPost, answer.getAsJsonArray("related"));
        activity.newsDetailsNavigationCard.setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
