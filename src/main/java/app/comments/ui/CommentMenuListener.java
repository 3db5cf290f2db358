/*
 * Handles item taps in a comment's popup menu, which CommentView builds when its menu button is
 * clicked, and holds that comment's id, text and author id. Each menu item id leads to a different
 * action. Delete and remove both open CommentView's shared confirmation dialog, each with its own
 * action string. Edit hands the text and the mentions to the adapter listener. Report opens a
 * yes/no dialog, and view profile starts the author's profile screen.
 */
package app.comments.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import java.util.Objects;

import app.drawer.BaseActivity;
import helpers.BundleUtils;

public class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentView comment;
    /**
     * text is the comment text as read when the menu opened; it goes to the edit callback
     * unchanged.
     */
    public final String commentId, text, userId;

    public CommentMenuListener(CommentView comment, String commentId, String text, String userId) {
        this.comment = comment;
        this.commentId = commentId;
        this.text = text;
        this.userId = userId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.delete:
                // The literal "DELETE" selects the delete title and message in showDeleteDialog
                // and is passed on to its confirm listener, together with the position the view
                // stored at bind time.
                CommentView.showDeleteDialog(comment.getContext(), commentId, comment.position, "DELETE", comment.listener);
                break;
            case R.id.edit:
                comment.listener.onEditComment(comment.postId, commentId, text, comment.mentions, comment.position);
                break;
            case R.id.message:
                comment.openMessage();
                break;
            case R.id.remove_comment:
                // Same dialog as delete, but "REMOVE" selects the remove title and message.
                CommentView.showDeleteDialog(comment.getContext(), commentId, comment.position, "REMOVE", comment.listener);
                break;
            case R.id.report: {
                CommentView comment = this.comment;
                String commentId = this.commentId;
                Objects.requireNonNull(comment);
                // The dialog uses the comment view's context, so it appears over whatever screen
                // hosts that view.
                Dialog dialog = new Dialog(comment.getContext());
                ((Button) BundleUtils.setUpDialog(dialog, 1, R.layout.popup_comment_report, R.id.btnYes))
                        .setOnClickListener(new ReportCommentConfirmListener(comment, commentId, dialog));
                ((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(new ReportCommentCancelListener(comment, dialog));
                dialog.show();
                break;
            }
            case R.id.view_profile: {
                // The cast requires the comment view's context to be a BaseActivity; any other
                // context throws ClassCastException here.
                Activity activity = (BaseActivity) comment.getContext();
                Intent intent = new Intent(activity, UserProfileActivity.class);
                // userId is the comment author's id, which CommentView passed in as authorId.
                intent.putExtra("argUserID", userId);
                activity.startActivity(intent);
                break;
            }
        }
        return false;
    }
}
