package app.main.core.features.tabs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Ends the time in which a second back press leaves the app.
 */
public class ResetBackPressRunnable implements Runnable {
    private final TabScreenActivity activity;

    public ResetBackPressRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
