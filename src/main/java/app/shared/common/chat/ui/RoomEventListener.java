package app.shared.common.chat.ui;

import org.json.JSONObject;

import app.prefs.UserPrefs;

import com.fenroza.app.features.chat.ChatActivity;

import io.socket.emitter.Emitter;

/**
 * Base of the chat's socket listeners: an event whose payload names this chat's room goes to
 * onRoomEvent on the main thread; other rooms' events are ignored.
 */
public abstract class RoomEventListener implements Emitter.Listener {
    public final ChatActivity activity;

    public RoomEventListener(ChatActivity activity) {
        this.activity = activity;
    }

    /** Handles an event of this room, on the main thread. */
    public abstract void onRoomEvent(JSONObject data);

    /** True when the payload's field names the other user (not the signed-in one). */
    public static boolean fromOtherUser(JSONObject data, String field) {
        return !UserPrefs.isCurrentUser(data.optString(field));
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        final JSONObject data = (JSONObject) args[0];
        if (!data.optString("room_id").equals(activity.roomId)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRoomEvent(data);
            }
        });
    }
}
