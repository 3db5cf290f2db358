package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;

/**
 * "un_friend" from the socket: the connection behind this room ended, so the chat can no longer
 * be used; the user is told and the screen closes.
 */
public class UnfriendListener extends RoomEventListener {

    public UnfriendListener(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        FenrozaApp.showShortToast(activity, R.string.chat_connection_ended);
        activity.stopChatPresence();
        activity.finish();
    }
}
