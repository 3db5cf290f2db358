package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import io.socket.emitter.Emitter;

/**
 * On each (re)connection of the real-time socket the room is joined again, since the server
 * forgets a dropped connection's rooms.
 */
public class SocketConnectListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public SocketConnectListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(activity::sendJoinMeetup);
    }
}
