package app.shared.common.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * The socket (re)connected: the chat joins its room again, tells the other user it is here and
 * sends the read receipts still queued.
 */
public class ConnectRunnable implements Runnable {
    public final ChatActivity activity;

    public ConnectRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.joinChatRoom();
        activity.emitPresence(true);
        activity.markMessagesRead();
    }
}
