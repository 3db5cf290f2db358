package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * "un_friend" from the socket: the connection behind this room ended, so the chat can no longer
 * be used; the user is told and the screen closes.
 */
public class UnfriendListener implements Emitter.Listener {
    public final ChatActivity activity;

    public UnfriendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        if (!((JSONObject) args[0]).optString("room_id").equals(activity.roomId)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FenrozaApp.showShortToast(activity, R.string.chat_connection_ended);
                activity.stopChatPresence();
                activity.finish();
            }
        });
    }
}
