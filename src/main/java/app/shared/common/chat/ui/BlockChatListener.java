package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

/** "block_chat" from the socket: the chat of this room is now blocked by the user in "user_id". */
public class BlockChatListener extends RoomEventListener {

    public BlockChatListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        String blockedBy = data.optString("user_id");
        if (blockedBy.isEmpty()) return;
        activity.blockedUserId = blockedBy;
        activity.setTypingVisible(false);
        activity.updateBlockedState();
    }
}
