package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.meetups.model.ChatMessage;
import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * "new_message" from the socket: a message of this room from the other user is added to the
 * chat on the main thread. The user's own messages are listed when they are sent, so an echo of
 * one is skipped.
 */
public class NewMessageListener implements Emitter.Listener {
    public final ChatActivity activity;

    public NewMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (!data.optString("room_id").equals(activity.roomId) || UserPrefs.isCurrentUser(data.optString("from_user_id"))) {
            return;
        }
        final ChatMessage message = new ChatMessage(data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onMessageReceived(message);
            }
        });
    }
}
