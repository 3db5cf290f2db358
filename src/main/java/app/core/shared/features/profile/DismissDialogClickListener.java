package app.core.shared.features.profile;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, e.g. the "No" of the delete question.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
