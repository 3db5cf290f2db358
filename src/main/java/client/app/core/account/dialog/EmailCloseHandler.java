package client.app.core.account.dialog;

import android.app.Activity;

import com.fenroza.app.features.account.VerifyEmailDialogFragment;

/**
 * Closes the screen that showed the work-email dialog when the dialog is closed without a
 * verification (the dialog decides when that applies).
 */
public class EmailCloseHandler implements VerifyEmailDialogFragment.VerifyEmailCloseListener {
    public final Activity activity;

    public EmailCloseHandler(Activity activity) {
        this.activity = activity;
    }
}
