/*
 * Maps the done and go keyboard actions of the work-email field onto the dialog's verify button,
 * clicking it only while it is enabled.
 */
package client.app.core.account.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;

/** The keyboard's done key in the work-email field verifies, as the button does, once it may. */
public class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final VerifyEmailDialogFragment dialog;

    public EmailEditorActionListener(VerifyEmailDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO) return false;
        if (dialog.verifyCta.isEnabled()) {
            dialog.verifyCta.performClick();
        }
        // Both actions are consumed even while the button is disabled, so the platform's default
        // handling does not run for them.
        return true;
    }
}
