package app.drawer;

import android.content.Intent;

/**
 * Opens the side pane's chosen screen once the pane has started to close.
 */
public class DelayedNavigation implements Runnable {
    private final SidePaneActivity host;
    private final Intent intent;

    public DelayedNavigation(SidePaneActivity host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (!host.isFinishing()) {
            host.startActivity(intent);
        }
    }
}
