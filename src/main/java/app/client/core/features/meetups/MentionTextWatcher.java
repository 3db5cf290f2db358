package app.client.core.features.meetups;

import android.text.Editable;

import app.util.SimpleTextWatcher;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Lights the send button while there is something to send, and drops the mention search once
 * the input holds no "@" any more.
 */
public class MentionTextWatcher extends SimpleTextWatcher {
    public final LiveMeetupActivity activity;

    public MentionTextWatcher(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSendButtonState(s.toString().trim().length() > 0);
        if (s.toString().indexOf('@') < 0) {
            activity.mentionText = "";
        }
    }
}
