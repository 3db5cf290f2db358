package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * "mark_message_seen" from the socket: the other user has read the message in "message_id", so
 * it and the user's earlier messages show as seen.
 */
public class MessageSeenRunnable implements Runnable {
    public final ChatActivity activity;
    public final Object[] args;

    public MessageSeenRunnable(ChatActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    /** Records the receipt for the message in the chat's rows. */
    public void mark(ChatMessageAdapter adapter, String messageId) {
        adapter.markSeen(messageId);
    }

    @Override
    public void run() {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        if (UserPrefs.isCurrentUser(data.optString("user_id"))) return;
        mark(activity.getChatAdapter(), data.optString("message_id", null));
    }
}
