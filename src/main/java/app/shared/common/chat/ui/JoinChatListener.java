package app.shared.common.chat.ui;

import android.view.View;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "join_chat" from the socket: the other user opened this chat. Their online dot shows and the
 * user's presence goes back to them, so both sides see each other.
 */
public class JoinChatListener extends RoomEventListener {

    public JoinChatListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        if (fromOtherUser(data, "user_id")) {
            activity.onlineStatus.setVisibility(View.VISIBLE);
            activity.emitPresence(true);
        }
    }
}
