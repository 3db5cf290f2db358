package app.comments.ui;

import android.app.Dialog;
import android.view.View;

/** "No" in the report comment dialog: closes it without reporting. */
public class ReportCommentCancelListener implements View.OnClickListener {
    public final CommentView comment;
    public final Dialog dialog;

    public ReportCommentCancelListener(CommentView comment, Dialog dialog) {
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
