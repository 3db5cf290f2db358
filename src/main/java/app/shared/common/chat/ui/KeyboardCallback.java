package app.shared.common.chat.ui;

import android.view.View;

import app.drawer.BaseActivity;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * When the keyboard opens, the footer's active line shows and the chat keeps its newest message
 * in sight above the keyboard; when it closes, the line goes unless there is text to send.
 */
public class KeyboardCallback implements BaseActivity.KeyboardCallback {
    public final ChatActivity activity;
    public final View footerActive;

    public KeyboardCallback(ChatActivity activity, View footerActive) {
        this.activity = activity;
        this.footerActive = footerActive;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        footerActive.setSelected(visible || activity.messageInput.getText().toString().trim().length() > 0);
        if (visible) {
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        }
    }
}
