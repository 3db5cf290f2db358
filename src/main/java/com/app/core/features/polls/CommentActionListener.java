package com.app.core.features.polls;

import app.comments.CommentRowActions;
import app.features.postdetail.adapters.CommentsAdapter;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.polls.PollsDetailActivity;
import com.google.gson.JsonArray;

/**
 * The poll detail screen's answers to a comment row: edit puts the comment in the composer, reply
 * mentions the author there, like/unlike, delete and report go to the server (a deleted comment
 * leaves the list and the count).
 */
public class CommentActionListener implements CommentsAdapter.CommentActionListener {
    public final PollsDetailActivity activity;

    public CommentActionListener(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position) {
        activity.editedCommentIndex = position;
        activity.commentInput.setText(text);
        activity.commentInput.setSelection(activity.commentInput.getText().length());
        activity.showKeyboard(activity.commentInput);
        activity.updateCharCount();
    }

    @Override
    public void onLikeToggled(String commentId, boolean liked) {
        CommentRowActions.like(commentId, liked);
    }

    @Override
    public void onReplyClicked(User user) {
        CommentRowActions.reply(activity, activity.commentInput, user);
    }

    @Override
    public void onDeleteComment(final String commentId, int position, String action) {
        CommentRowActions.delete(activity, commentId, action, () -> {
            if (activity.commentsAdapter.removeComment(commentId)) {
                activity.commentCount = Math.max(0, activity.commentCount - 1);
                activity.pollCardView.setCommentCount(activity.commentsAdapter.getCommentCount());
            }
        });
    }

    @Override
    public void onReportComment(String commentId, int position) {
        CommentRowActions.report(activity, commentId);
    }
}
