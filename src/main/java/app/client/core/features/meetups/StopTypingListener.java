package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import org.json.JSONObject;

import app.prefs.UserPrefs;
import io.socket.emitter.Emitter;

/**
 * Someone else in the room stopped typing: the typing dots go.
 */
public class StopTypingListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public StopTypingListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // A missing or non-JSONObject payload skips this filter and still hides the dots; only a
        // parsed payload from the current user or from another room is ignored.
        if (args.length > 0 && args[0] instanceof JSONObject) {
            JSONObject json = (JSONObject) args[0];
            if (UserPrefs.isCurrentUser(json.optString("from_user_id")) || !json.optString("room_id").equals(activity.roomId)) {
                return;
            }
        }
        // The hide runs through runOnUiThread because the socket calls its listeners off the UI
        // thread.
        activity.runOnUiThread(() -> activity.setTypingVisible(false));
    }
}
