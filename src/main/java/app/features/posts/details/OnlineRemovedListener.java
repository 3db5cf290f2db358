package app.features.posts.details;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * The socket's "remove_from_online": someone left the room ({"room_id", "user_id"}) and leaves
 * the list.
 */
public class OnlineRemovedListener implements Emitter.Listener {
    public final ListUserViewingPostActivity activity;

    public OnlineRemovedListener(ListUserViewingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        JSONObject data = (JSONObject) args[0];
        if (activity.roomId == null || !activity.roomId.equals(data.optString("room_id", activity.roomId))) {
            return;
        }
        final String userId = data.optString("user_id", null);
        if (userId == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.pendingUsers.remove(userId);
            User gone = activity.onlineUsers.remove(userId);
            if (gone != null) {
                activity.adapter.users.remove(gone);
                activity.adapter.notifyDataSetChanged();
                OnlineUsersCallback.showCount(activity);
            }
        });
    }
}
