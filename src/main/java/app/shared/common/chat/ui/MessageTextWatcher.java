package app.shared.common.chat.ui;

import android.text.Editable;
import android.view.View;

import app.util.SimpleTextWatcher;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * Keeps the send button's look in step with the text: coloured while there is something to send,
 * grey while the field is blank. The footer's active line marks a field with text.
 */
public class MessageTextWatcher extends SimpleTextWatcher {
    public final ChatActivity activity;
    public final View footerActive;

    public MessageTextWatcher(ChatActivity activity, View footerActive) {
        this.activity = activity;
        this.footerActive = footerActive;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.toString().trim().length() > 0;
        activity.setSendButtonStyle(hasText);
        footerActive.setSelected(hasText);
    }
}
