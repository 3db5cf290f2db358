package app.shared.common.chat.ui;

import android.view.View;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "user_room_presence" from the socket: the online dot shows while the other user has this chat
 * open; when they leave, their typing dots go too.
 */
public class PresenceListener extends RoomEventListener {

    public PresenceListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        if (!fromOtherUser(data, "user_id")) return;
        boolean online = data.optBoolean("is_online");
        activity.onlineStatus.setVisibility(online ? View.VISIBLE : View.GONE);
        if (!online) {
            activity.setTypingVisible(false);
        }
    }
}
