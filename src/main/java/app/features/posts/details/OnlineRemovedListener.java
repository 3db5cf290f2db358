/*
 * Takes a user off the viewers list when a socket event, already matched to this room, says they
 * left.
 */
package app.features.posts.details;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;

import org.json.JSONObject;

/**
 * The socket's "remove_from_online": someone left the room ({"room_id", "user_id"}) and leaves
 * the list.
 */
public class OnlineRemovedListener extends OnlineRoomListener {

    public OnlineRemovedListener(ListUserViewingPostActivity activity) {
        super(activity);
    }

    @Override
    protected void onRoomEvent(JSONObject data) {
        // An event without user_id is ignored.
        final String userId = data.optString("user_id", null);
        if (userId == null) {
            return;
        }
        // The work runs on the UI thread, where the adapter is used. The user also leaves
        // pendingUsers, but the list and count change only if they were shown.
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
