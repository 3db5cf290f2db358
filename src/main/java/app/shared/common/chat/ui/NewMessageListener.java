package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.meetups.model.ChatMessage;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "new_message" from the socket: a message of this room from the other user is added to the
 * chat. The user's own messages are listed when they are sent, so an echo of one is skipped.
 */
public class NewMessageListener extends RoomEventListener {

    public NewMessageListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        if (fromOtherUser(data, "from_user_id")) {
            activity.onMessageReceived(new ChatMessage(data));
        }
    }
}
