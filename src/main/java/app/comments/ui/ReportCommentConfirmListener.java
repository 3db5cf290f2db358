package app.comments.ui;

import android.app.Dialog;
import android.view.View;

/** "Yes" in the report comment dialog: asks the row's screen to report the comment and closes the dialog. */
public class ReportCommentConfirmListener implements View.OnClickListener {
    public final CommentView comment;
    public final String commentId;
    public final Dialog dialog;

    public ReportCommentConfirmListener(CommentView comment, String commentId, Dialog dialog) {
        this.comment = comment;
        this.commentId = commentId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        comment.listener.onReportComment(commentId, comment.position);
        dialog.dismiss();
    }
}
