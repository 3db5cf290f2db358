package app.comments.detail;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import org.json.JSONObject;

import app.prefs.UserPrefs;
import io.socket.emitter.Emitter;

/**
 * Another member of this meetup's room is typing: the typing indicator shows.
 */
public class TypingListener implements Emitter.Listener {
    public final MeetupDetailsActivity activity;

    public TypingListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (fromOtherMember(activity, args)) {
            activity.runOnUiThread(() -> activity.setTypingIndicatorVisible(true));
        }
    }

    /** The event is for this page's room and came from someone else. */
    static boolean fromOtherMember(MeetupDetailsActivity activity, Object[] args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return false;
        }
        JSONObject data = (JSONObject) args[0];
        return activity.roomId.equals(data.optString("room_id"))
                && !UserPrefs.isCurrentUserId(data.optString("from_user_id"));
    }
}
