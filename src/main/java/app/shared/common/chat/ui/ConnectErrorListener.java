package app.shared.common.chat.ui;

import app.prefs.AppUtils;

/**
 * The socket could not connect (or timed out); the client retries by itself, so this only
 * records it. One instance serves every chat.
 */
public final class ConnectErrorListener implements Runnable {
    public static final ConnectErrorListener INSTANCE = new ConnectErrorListener();

    public int failures;

    private ConnectErrorListener() {
    }

    @Override
    public void run() {
        failures++;
        AppUtils.log("Chat socket could not connect (" + failures + ")");
    }
}
