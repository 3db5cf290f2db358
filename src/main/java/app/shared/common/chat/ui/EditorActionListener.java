/*
 * A keyboard-action handler that turns the send and done keys into a click on the chat's send
 * button.
 */
package app.shared.common.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.chat.ChatActivity;

/** The keyboard's send (or done) key sends the message, as the send button does. */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final ChatActivity activity;

    public EditorActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            // Sending is gated by the button's enabled state, so the key can send only when the
            // button could.
            if (activity.sendButton.isEnabled()) {
                activity.sendButton.performClick();
            }
            // The key is consumed even when nothing is sent, so the keyboard's default handling
            // does not run.
            return true;
        }
        // Any other action is left to the default handling.
        return false;
    }
}
