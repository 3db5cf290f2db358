package app.features.posts.details;

import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * A socket event about the screen's room ({"room_id", …}): events for other rooms are ignored,
 * the screen's own go to onRoomEvent on the socket's thread.
 */
public abstract class OnlineRoomListener implements Emitter.Listener {
    public final ListUserViewingPostActivity activity;

    protected OnlineRoomListener(ListUserViewingPostActivity activity) {
        this.activity = activity;
    }

    protected abstract void onRoomEvent(JSONObject data);

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        JSONObject data = (JSONObject) args[0];
        if (activity.roomId != null && activity.roomId.equals(data.optString("room_id", activity.roomId))) {
            onRoomEvent(data);
        }
    }
}
