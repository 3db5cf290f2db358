package app.shared.common.chat.ui;

import android.view.View;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * "join_chat" from the socket: the other user opened this chat. Their online dot shows and the
 * user's presence goes back to them, so both sides see each other.
 */
public class JoinChatListener implements Emitter.Listener {
    public final ChatActivity activity;

    public JoinChatListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (!data.optString("room_id").equals(activity.roomId) || UserPrefs.isCurrentUser(data.optString("user_id"))) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onlineStatus.setVisibility(View.VISIBLE);
                activity.emitPresence(true);
            }
        });
    }
}
