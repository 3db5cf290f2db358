/*
 * Handles the server's answer to a new comment. On success it clears the composer text,
 * pendingImageUrl and commentSource, appends the returned comment, and updates the count in the
 * screen, the post JSON and the media presenter. It then hands the new row to
 * PostDetailActivity.onCommentSubmitted. A refusal and a network failure both go through failed,
 * which leaves the text in place.
 */
package app.shared.core.ui.posts.details;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to a new comment: the comment joins the end of the list, the counts go up,
 * the composer empties and the list scrolls to it. A refusal keeps the text for another try.
 */
public class CreateCommentCallback extends ApiCallback<JsonElement> {
    public final PostDetailActivity activity;

    public CreateCommentCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            failed(body);
            return;
        }
        // The success check above comes first, so a refused answer never reaches this object read.
        JsonObject answer = body.getAsJsonObject();
        JsonObject comment = answer.getAsJsonObject("comment");
        activity.commentEditText.setText("");
        activity.pendingImageUrl = "";
        activity.commentSource = "";
        // addComment returns the new row's index, which is passed to onCommentSubmitted.
        int position = activity.commentsAdapter.addComment(comment);
        // Uses the server's num_comments when the answer has it. Otherwise the local count goes up
        // by one, so 7 becomes 8.
        activity.commentCount = answer.has("num_comments") ? answer.get("num_comments").getAsInt() : activity.commentCount + 1;
        activity.postData.addProperty("num_comments", activity.commentCount);
        activity.mediaPresenter.updateCommentCount(activity.commentCount, activity.commentsAdapter.getCommentCount());
        activity.updateCommentTotal();
        PostDetailActivity.onCommentSubmitted(activity, position);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        failed(null);
    }

    private void failed(JsonElement body) {
        // KeyboardStateListener swaps footers only while isSubmitting is false, so clearing it
        // here lets that listener act again.
        activity.isSubmitting = false;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        // Uses the server's "message" when the body is an object holding one, and the generic
        // error otherwise. A network failure passes null, so it always gets the generic error.
        String message = body != null && body.isJsonObject() && body.getAsJsonObject().has("message")
                ? body.getAsJsonObject().get("message").getAsString() : activity.getString(R.string.error_occured);
        FenrozaApp.showShortToast(activity, message);
    }
}
