/*
 * Routes the comment row actions of ComplaintDetailActivity. Edit works directly on the activity's
 * comment field and send state, while like, reply, delete and report go through CommentRowActions.
 * Delete adjusts the activity's counts in its completion callback.
 */
package common.app.base.features.complaints.listeners;

import app.comments.CommentRowActions;
import app.features.postdetail.adapters.CommentsAdapter;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.google.gson.JsonArray;

/**
 * The complaint detail screen's answers to a comment row: edit puts the comment in the composer,
 * reply mentions the author there, like/unlike, delete and report go to the server (a deleted
 * comment leaves the list and the count).
 */
public class CommentActionListener implements CommentsAdapter.CommentActionListener {
    public final ComplaintDetailActivity activity;

    public CommentActionListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the comment's id and row so the next send targets that comment, fills the field,
     * moves the cursor to the end and refreshes the send button.
     */
    @Override
    public void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position) {
        activity.editingCommentId = commentId;
        activity.editingCommentIndex = position;
        activity.commentEditText.setText(text);
        activity.commentEditText.setSelection(activity.commentEditText.getText().length());
        activity.showKeyboard(activity.commentEditText);
        activity.updateSendState();
    }

    @Override
    public void onLikeToggled(String commentId, boolean liked) {
        CommentRowActions.like(commentId, liked);
    }

    @Override
    public void onReplyClicked(User user) {
        CommentRowActions.reply(activity, activity.commentEditText, user);
    }

    @Override
    public void onDeleteComment(final String commentId, int position, String action) {
        // The callback changes counts only if the adapter actually held the comment, so a repeated
        // delete leaves them alone.
        CommentRowActions.delete(activity, commentId, action, () -> {
            if (activity.commentsAdapter.removeComment(commentId)) {
                // Clamped so the count never goes below 0; a count of 0 stays 0. The adapter's own
                // count is passed alongside it.
                activity.numComments = Math.max(0, activity.numComments - 1);
                activity.mediaPresenter.updateCommentCount(activity.numComments, activity.commentsAdapter.getCommentCount());
            }
        });
    }

    @Override
    public void onReportComment(String commentId, int position) {
        CommentRowActions.report(activity, commentId);
    }
}
