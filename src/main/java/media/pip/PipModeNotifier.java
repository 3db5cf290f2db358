package media.pip;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whoever listens when a screen enters or leaves picture-in-picture, and remembers the last
 * state (a screen opened later can ask).
 */
public final class PipModeNotifier {

    /** Told of each change of picture-in-picture mode. */
    public interface Listener {
        void onPipModeChanged(boolean inPipMode);
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();
    private static boolean inPipMode;

    private PipModeNotifier() {
    }

    public static synchronized void addListener(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static synchronized boolean isInPipMode() {
        return inPipMode;
    }

    public static void notifyPipModeChanged(boolean inPip) {
        List<Listener> listeners;
        synchronized (PipModeNotifier.class) {
            inPipMode = inPip;
            listeners = new ArrayList<>(LISTENERS);
        }
        for (Listener listener : listeners) {
            listener.onPipModeChanged(inPip);
        }
    }
}
