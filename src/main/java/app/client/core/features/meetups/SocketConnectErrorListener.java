package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;

import io.socket.emitter.Emitter;

/**
 * Logs a failed connection of the real-time socket with the room it was for; the socket keeps
 * trying on its own.
 */
public class SocketConnectErrorListener implements Emitter.Listener {
    public final LiveMeetupActivity activity;

    public SocketConnectErrorListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        ServiceManager.logError("SOCKET_CONNECT_ERROR", "room " + activity.roomId + ": " + (args.length > 0 ? args[0] : ""));
    }
}
