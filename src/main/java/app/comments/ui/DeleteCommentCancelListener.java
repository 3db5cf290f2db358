package app.comments.ui;

import android.app.Dialog;
import android.view.View;

/** "No" in the delete/remove comment dialog: closes it, the comment stays. */
public class DeleteCommentCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DeleteCommentCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
