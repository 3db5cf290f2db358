package app.comments.detail;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import io.socket.emitter.Emitter;

/**
 * The member who was typing in this meetup's room stopped: the typing indicator goes.
 */
public class StopTypingListener implements Emitter.Listener {
    public final MeetupDetailsActivity activity;

    public StopTypingListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        if (TypingListener.fromOtherMember(activity, args)) {
            activity.runOnUiThread(() -> activity.setTypingIndicatorVisible(false));
        }
    }
}
