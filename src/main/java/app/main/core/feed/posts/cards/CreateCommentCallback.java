package app.main.core.feed.posts.cards;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to a comment written on a feed card: the comment becomes the card's preview
 * comment and the post's count follows the server; a refusal takes the count back and says so.
 */
public class CreateCommentCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public CreateCommentCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            onFailure(null, null);
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        card.rawPost.add("comment", answer.getAsJsonObject("comment"));
        if (answer.has("num_comments")) {
            card.postData.addProperty("num_comments", answer.get("num_comments").getAsInt());
        } else {
            card.postData.addProperty("num_comments", card.commentCount);
        }
        card.updateCommentCount();
        card.updateCommentHint();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        card.commentCount = Math.max(0, card.commentCount - 1);
        card.updateCommentCount();
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
