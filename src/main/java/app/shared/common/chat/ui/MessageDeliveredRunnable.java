package app.shared.common.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "mark_message_delivered" from the socket: the other user's phone has the message in
 * "message_id", so it and the user's earlier sent messages show as delivered.
 */
public class MessageDeliveredRunnable extends MessageSeenRunnable {

    public MessageDeliveredRunnable(ChatActivity activity, Object[] args) {
        super(activity, args);
    }

    @Override
    public void mark(ChatMessageAdapter adapter, String messageId) {
        adapter.markDelivered(messageId);
    }
}
