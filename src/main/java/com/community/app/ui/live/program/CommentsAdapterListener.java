/*
 * Receives comment-row actions from CommentsAdapter. Edit and reply load state into the composer:
 * they set fields on ProgramDetailActivity and put text in emojiconEditText, then focus it and
 * show the keyboard. Like, delete and report each send one request through ServiceManager.api and
 * react only in onSuccess.
 */
package com.community.app.ui.live.program;

import android.text.TextUtils;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.features.postdetail.adapters.CommentsAdapter;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * What a programme comment's row asks for: edit it in the composer, like it, reply to its writer,
 * delete or remove it, report it.
 */
public class CommentsAdapterListener implements CommentsAdapter.CommentActionListener {
    public final ProgramDetailActivity activity;

    public CommentsAdapterListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position) {
        // Stored on the activity so it holds which comment, and which list position, the composer
        // text belongs to.
        activity.commentId = commentId;
        activity.editingPosition = position;
        activity.emojiconEditText.setText(text);
        // Moves the caret to the end of the loaded text, e.g. after the 12th character of a
        // 12-character comment.
        activity.emojiconEditText.setSelection(activity.emojiconEditText.getText().length());
        activity.emojiconEditText.requestFocus();
        activity.showKeyboard(activity.emojiconEditText);
    }

    @Override
    public void onLikeToggled(String commentId, boolean liked) {
        ServiceManager.api.likeProgramComment(commentId, liked).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // The row's liked state is not changed from this reply here; the reply only goes
                // to ServiceManager.handleResponse.
                ServiceManager.handleResponse(body, response);
            }
        });
    }

    @Override
    public void onReplyClicked(User user) {
        // A user with no id cannot be a reply target, so nothing changes.
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        activity.replyTarget = user.id;
        String name = user.getName();
        // Replaces any draft with the name followed by one space, ready for typing. An empty name
        // leaves the composer empty while replyTarget is still set.
        activity.emojiconEditText.setText(name.isEmpty() ? "" : name + " ");
        activity.emojiconEditText.setSelection(activity.emojiconEditText.getText().length());
        activity.emojiconEditText.requestFocus();
        activity.showKeyboard(activity.emojiconEditText);
        Toast.makeText(activity, activity.getString(R.string.program_reply_to, name), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteComment(final String commentId, int position, String action) {
        ServiceManager.api.deleteProgramComment(commentId, action).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // The count drops only if the adapter actually removed the comment, so a
                    // repeated delete of the same id does not decrement twice.
                    if (activity.commentAdapter.removeComment(commentId)) {
                        // Math.max keeps the count from going below 0; a count of 0 stays 0.
                        activity.commentCount = Math.max(0, activity.commentCount - 1);
                        activity.updateCommentCountText();
                    }
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onReportComment(String commentId, int position) {
        ServiceManager.api.reportProgramComment(commentId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A single toast covers both outcomes. Network failures are left to ApiCallback's
                // own onFailure, which this anonymous class does not override.
                Toast.makeText(activity, ServiceManager.isSuccessful(body, response) ? R.string.program_comment_reported
                        : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
