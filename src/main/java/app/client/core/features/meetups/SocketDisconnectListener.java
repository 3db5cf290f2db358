package app.client.core.features.meetups;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import io.socket.emitter.Emitter;

/**
 * When the real-time socket drops, nobody can be seen typing any more; the drop is logged.
 */
public class SocketDisconnectListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public SocketDisconnectListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        FenrozaApp.logEvent("NEW_CHAT", "SOCKET_DISCONNECTED");
        activity.runOnUiThread(() -> activity.setTypingVisible(false));
    }
}
