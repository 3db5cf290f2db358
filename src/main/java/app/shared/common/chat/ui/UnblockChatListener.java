package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

/** "unblock_chat" from the socket: the chat of this room is open again. */
public class UnblockChatListener extends RoomEventListener {

    public UnblockChatListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        activity.blockedUserId = "";
        activity.updateBlockedState();
    }
}
