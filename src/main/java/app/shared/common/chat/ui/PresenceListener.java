package app.shared.common.chat.ui;

import android.view.View;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * "user_room_presence" from the socket: the online dot shows while the other user has this chat
 * open; when they leave, their typing dots go too.
 */
public class PresenceListener implements Emitter.Listener {
    public final ChatActivity activity;

    public PresenceListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (!data.optString("room_id").equals(activity.roomId) || UserPrefs.isCurrentUser(data.optString("user_id"))) {
            return;
        }
        final boolean online = data.optBoolean("is_online");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onlineStatus.setVisibility(online ? View.VISIBLE : View.GONE);
                if (!online) {
                    activity.setTypingVisible(false);
                }
            }
        });
    }
}
