package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/** "typing" from the socket: while the other user of this room types, the typing dots show. */
public class TypingListener implements Emitter.Listener {
    public final ChatActivity activity;

    public TypingListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (data.optString("room_id").equals(activity.roomId) && !UserPrefs.isCurrentUser(data.optString("from_user_id"))) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setTypingVisible(true);
                }
            });
        }
    }
}
