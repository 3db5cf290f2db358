package app.shared.common.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * Keeps the send button's look in step with the text: coloured while there is something to send,
 * grey while the field is blank. The footer's active line marks a field with text.
 */
public class MessageTextWatcher implements TextWatcher {
    public final ChatActivity activity;
    public final View footerActive;

    public MessageTextWatcher(ChatActivity activity, View footerActive) {
        this.activity = activity;
        this.footerActive = footerActive;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.toString().trim().length() > 0;
        activity.setSendButtonStyle(hasText);
        footerActive.setSelected(hasText);
    }
}
