package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/** "block_chat" from the socket: the chat of this room is now blocked by the user in "user_id". */
public class BlockChatListener implements Emitter.Listener {
    public final ChatActivity activity;

    public BlockChatListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject data = (JSONObject) args[0];
        final String blockedBy = data.optString("user_id");
        if (!data.optString("room_id").equals(activity.roomId) || blockedBy.isEmpty()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.blockedUserId = blockedBy;
                activity.setTypingVisible(false);
                activity.updateBlockedState();
            }
        });
    }
}
