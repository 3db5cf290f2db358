package app.features.posts.details;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.google.gson.JsonParser;

import org.json.JSONObject;

/**
 * The socket's "add_to_online": someone came into the room ({"room_id", "user_id", "user_obj"}).
 * Before the first page has come they wait in pendingUsers; afterwards they join the list.
 */
public class OnlineAddedListener extends OnlineRoomListener {

    public OnlineAddedListener(ListUserViewingPostActivity activity) {
        super(activity);
    }

    @Override
    protected void onRoomEvent(JSONObject data) {
        JSONObject userObject = data.optJSONObject("user_obj");
        if (userObject == null) {
            return;
        }
        final User user = User.initialize(JsonParser.parseString(userObject.toString()));
        activity.runOnUiThread(() -> {
            if (activity.loadedPage == 0) {
                activity.pendingUsers.put(user.id, user);
                return;
            }
            OnlineUsersCallback.add(activity, user);
            activity.adapter.notifyDataSetChanged();
            OnlineUsersCallback.showCount(activity);
        });
    }
}
