/*
 * Turns the keyboard's send action into a click on the chat's send button.
 */
package app.client.core.features.meetups;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * The keyboard's send key sends the message, as the send button does.
 */
public class ChatEditorActionListener implements TextView.OnEditorActionListener {
    public final LiveMeetupActivity activity;

    public ChatEditorActionListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send button is clicked only while it is visible, yet the send action counts as
        // handled either way; other actions return false and get their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (activity.sendButton.getVisibility() == android.view.View.VISIBLE) {
                activity.sendButton.performClick();
            }
            return true;
        }
        return false;
    }
}
