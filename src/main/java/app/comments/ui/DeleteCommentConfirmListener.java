/*
 * Holds what the delete confirmation needs (the screen's listener, the comment id, its row
 * position, the action string and the open dialog) and, on a tap, passes them to onDeleteComment
 * before closing the dialog.
 */
package app.comments.ui;

import android.app.Dialog;
import android.view.View;

import app.features.postdetail.adapters.CommentsAdapter;

/** "Yes" in the delete/remove comment dialog: asks the screen to delete the comment and closes the dialog. */
public class DeleteCommentConfirmListener implements View.OnClickListener {
    public final CommentsAdapter.CommentActionListener listener;
    public final String commentId;
    public final int position;
    public final String action;
    public final Dialog dialog;

    public DeleteCommentConfirmListener(CommentsAdapter.CommentActionListener listener, String commentId, int position, String action, Dialog dialog) {
        this.listener = listener;
        this.commentId = commentId;
        this.position = position;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is told before the dialog closes, and id, position and action go through
        // exactly as they were given to the constructor.
        listener.onDeleteComment(commentId, position, action);
        dialog.dismiss();
    }
}
