package core.app.main.features.dialogs;

import com.fenroza.app.features.account.MessageDialogFragment;

/** What a message dialog's call-to-action button does; the dialog closes after it. */
public abstract class DialogCtaListener extends MessageDialogFragment.ActionListener {
    public abstract void onCtaClicked();
}
