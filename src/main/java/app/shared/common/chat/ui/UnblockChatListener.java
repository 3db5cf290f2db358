package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/** "unblock_chat" from the socket: the chat of this room is open again. */
public class UnblockChatListener implements Emitter.Listener {
    public final ChatActivity activity;

    public UnblockChatListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        if (!((JSONObject) args[0]).optString("room_id").equals(activity.roomId)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.blockedUserId = "";
                activity.updateBlockedState();
            }
        });
    }
}
