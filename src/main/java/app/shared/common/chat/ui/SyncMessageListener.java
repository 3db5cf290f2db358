package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.meetups.model.ChatMessage;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "sync_new_message" from the socket: a message the user sent in this room from another device.
 * It is added to the chat unless a message with its id is listed already.
 */
public class SyncMessageListener extends RoomEventListener {

    public SyncMessageListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        if (fromOtherUser(data, "from_user_id")) return;
        ChatMessage message = new ChatMessage(data);
        for (ChatMessage listed : activity.getChatAdapter().messages) {
            if (message.getId() != null && message.getId().equals(listed.getId())) return;
        }
        activity.onMessageReceived(message);
    }
}
