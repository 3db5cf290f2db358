package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import org.json.JSONObject;

import app.prefs.UserPrefs;
import io.socket.emitter.Emitter;

/**
 * Someone else in the room is typing: the typing dots show until they stop (or send), at most
 * {@link #SHOW_MS} after the last notice.
 */
public class TypingListener implements Emitter.Listener {
    public static final long SHOW_MS = 6000;

    public final LiveMeetupActivity activity;
    private final Runnable hide;

    public TypingListener(LiveMeetupActivity activity) {
        this.activity = activity;
        this.hide = () -> activity.setTypingVisible(false);
    }

    @Override
    public void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) args[0];
        if (UserPrefs.isCurrentUser(json.optString("from_user_id")) || !json.optString("room_id").equals(activity.roomId)) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.setTypingVisible(true);
            activity.typingStatusFooterView.removeCallbacks(hide);
            activity.typingStatusFooterView.postDelayed(hide, SHOW_MS);
        });
    }
}
