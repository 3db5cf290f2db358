/*
 * Handles the server's reply to editing the comment at the adapter position fixed at construction.
 * On success the returned "comment" object replaces that row, the field empties and
 * onCommentPosted runs with the same position. A refused reply is routed into onFailure, so both
 * paths restore the send button, hide the progress bar and show a generic error.
 */
package common.app.base.features.complaints.listeners;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/** The server's answer to an edited comment: the row at position shows the new text and the composer empties. */
public class EditCommentCallback extends ApiCallback<JsonElement> {
    public final ComplaintDetailActivity activity;
    public final int position;

    public EditCommentCallback(ComplaintDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            // onFailure ignores both of its arguments, so passing nulls here is harmless.
            onFailure(null, null);
            return;
        }
        activity.commentsAdapter.updateComment(position, body.getAsJsonObject().getAsJsonObject("comment"));
        activity.commentEditText.setText("");
        ComplaintDetailActivity.onCommentPosted(activity, position);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.submittingComment = false;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        FenrozaApp.showShortToast(activity, R.string.error_occured);
    }
}
