/*
 * Sends the poll composer's text to the server when the send button is tapped, either as a new
 * comment under the poll or as the new body of the comment at the activity's editedCommentIndex.
 * The activity's commentPending flag, the hidden send button and the shown progress bar block a
 * second send while the request runs. On failure, failed() restores them and shows a toast. On
 * success, the returned comment replaces or joins the adapter's list, the input is cleared and
 * PollsDetailActivity.onCommentSent gets the comment's list index.
 */
package com.app.core.features.polls;

import android.view.View;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.polls.PollsDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The poll composer's send button: posts the typed comment (with its mentions) under the poll, or
 * saves the edit of the comment being edited; the comment then shows in the list.
 */
public class SendClickListener implements View.OnClickListener {
    public final PollsDetailActivity activity;

    public SendClickListener(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String text = activity.commentInput.getText().toString().trim();
        // A send already in flight, text that is blank after trimming, or a comment list not yet
        // set up ends the tap with nothing changed.
        if (activity.commentPending || text.isEmpty() || activity.commentsAdapter == null) {
            return;
        }
        activity.commentPending = true;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.GONE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.VISIBLE);
        String mentions = new Gson().toJson(activity.commentInput.getMentions());
        // Read once here so the callback writes to the entry that was being edited when the tap
        // happened, even if the activity's field changes before the answer arrives. A negative
        // value means a new comment.
        final int editedIndex = activity.editedCommentIndex;
        ApiCallback<JsonElement> callback = new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A body without a "comment" object is handled like a failed call, so the send
                // button comes back instead of the progress bar staying up.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("comment")) {
                    failed();
                    return;
                }
                JsonObject comment = body.getAsJsonObject().getAsJsonObject("comment");
                int index;
                if (editedIndex >= 0) {
                    activity.commentsAdapter.updateComment(editedIndex, comment);
                    index = editedIndex;
                } else {
                    index = activity.commentsAdapter.addComment(comment);
                    // Only new comments raise the count. The card is given the adapter's comment
                    // count, not commentCount.
                    activity.commentCount++;
                    activity.pollCardView.setCommentCount(activity.commentsAdapter.getCommentCount());
                }
                activity.commentInput.setText("");
                PollsDetailActivity.onCommentSent(activity, index);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                failed();
            }
        };
        if (editedIndex >= 0) {
            // An edit addresses the comment by the "id" of the adapter entry at editedIndex.
            String commentId = activity.commentsAdapter.getComment(editedIndex).get("id").getAsString();
            ServiceManager.api.editPostComment(commentId, text, "", mentions, UserPrefs.getPostAsId(), false).enqueue(callback);
        } else {
            ServiceManager.api.createPollComment(activity.pollId, text, mentions).enqueue(callback);
        }
    }

    /**
     * Undoes the sending state set in onClick so the user can try again, and reports a generic
     * error.
     */
    private void failed() {
        activity.commentPending = false;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        FenrozaApp.showShortToast(activity, R.string.error_occured);
    }
}
