package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "mark_message_delivered" from the socket: the other user's phone has the message in
 * "message_id", so it and the user's earlier sent messages show as delivered.
 */
public class MessageDeliveredRunnable implements Runnable {
    public final ChatActivity activity;
    public final Object[] args;

    public MessageDeliveredRunnable(ChatActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (UserPrefs.isCurrentUser(data.optString("user_id"))) return;
        activity.getChatAdapter().markDelivered(data.optString("message_id", null));
    }
}
