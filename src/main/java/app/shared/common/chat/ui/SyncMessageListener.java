package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.meetups.model.ChatMessage;
import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * "sync_new_message" from the socket: a message the user sent in this room from another device.
 * It is added to the chat unless a message with its id is listed already.
 */
public class SyncMessageListener implements Emitter.Listener {
    public final ChatActivity activity;

    public SyncMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (!data.optString("room_id").equals(activity.roomId) || !UserPrefs.isCurrentUser(data.optString("from_user_id"))) {
            return;
        }
        final ChatMessage message = new ChatMessage(data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ChatMessage listed : activity.getChatAdapter().messages) {
                    if (message.getId() != null && message.getId().equals(listed.getId())) return;
                }
                activity.onMessageReceived(message);
            }
        });
    }
}
