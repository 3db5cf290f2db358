package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * The socket dropped: nothing is known of the other user any more, so their online dot and
 * typing dots go until the socket is back.
 */
public class DisconnectRunnable implements Runnable {
    public final ChatActivity activity;

    public DisconnectRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onlineStatus.setVisibility(View.GONE);
        activity.setTypingVisible(false);
    }
}
