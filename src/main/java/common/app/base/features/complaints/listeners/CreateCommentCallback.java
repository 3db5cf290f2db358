/*
 * Handles the server's reply to posting a comment. The reply is read as a JSON object, and all
 * state lives on the shared activity. On success the composer's text, image URL and source are
 * cleared, the returned comment is added through the adapter, and the count is updated. The new
 * row's position then goes to onCommentPosted. Every failure path goes through failed, which hides
 * the progress bar, shows the send button again and reports an error.
 */
package common.app.base.features.complaints.listeners;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to a new comment or note: it joins the end of the list, the count goes up,
 * the composer empties and the list scrolls to it. A refusal keeps the text for another try.
 */
public class CreateCommentCallback extends ApiCallback<JsonElement> {
    public final ComplaintDetailActivity activity;

    public CreateCommentCallback(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A success status with no "comment" member is handled as a failure. The body is then
        // passed to failed so its message can be shown.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("comment")) {
            failed(body);
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        activity.commentEditText.setText("");
        activity.uploadedImageUrl = "";
        activity.commentSource = "";
        int position = activity.commentsAdapter.addComment(answer.getAsJsonObject("comment"));
        // The server's total is used when it sends "num_comments". Otherwise the count goes up by
        // one locally, so 4 becomes 5.
        activity.numComments = answer.has("num_comments") ? answer.get("num_comments").getAsInt() : activity.numComments + 1;
        activity.mediaPresenter.updateCommentCount(activity.numComments, activity.commentsAdapter.getCommentCount());
        ComplaintDetailActivity.onCommentPosted(activity, position);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        failed(null);
    }

    /**
     * Clears submittingComment and swaps the progress bar back for the send button.
     */
    private void failed(JsonElement body) {
        activity.submittingComment = false;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        // Shows the server's "message" when the body is a JSON object that has one, and the
        // generic error text otherwise. A network failure passes null, so it always gets the
        // generic text.
        String message = body != null && body.isJsonObject() && body.getAsJsonObject().has("message")
                ? body.getAsJsonObject().get("message").getAsString() : activity.getString(R.string.error_occured);
        FenrozaApp.showShortToast(activity, message);
    }
}
