/*
 * Fills a news article's comments card from a page of comments. On success it stores the comment
 * total in the article JSON and passes the article id, the page's post_comments and that total to
 * the card, which it then shows.
 */
package app.features.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** A page of the article's comments: the comments card shows them with the article's comment count. */
public class CommentsCallback extends ApiCallback<JsonElement> {
    public final NewsDetailsActivity activity;

    public CommentsCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The article JSON is needed as the fallback count, so nothing happens until it has
        // loaded.
        if (!ServiceManager.isSuccessful(body, response) || activity.postJson == null) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // The reply's num_comments wins; without it the count already on the article, say 12,
        // stays 12.
        int total = answer.has("num_comments") ? answer.get("num_comments").getAsInt()
                : activity.postJson.get("num_comments").getAsInt();
        activity.postJson.addProperty("num_comments", total);
        activity.newsCommentsCard.setComments(activity.postId, answer.getAsJsonArray("post_comments"), total);
        activity.newsCommentsCard.setVisibility(View.VISIBLE);
    }
}
