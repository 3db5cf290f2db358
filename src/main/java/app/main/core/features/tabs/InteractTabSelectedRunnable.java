package app.main.core.features.tabs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Runs shortly after the interact (or news) tab was chosen, if it is still in front: the news
 * page's footer banner may show again.
 */
public class InteractTabSelectedRunnable implements Runnable {
    private final TabScreenActivity activity;

    public InteractTabSelectedRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedScreen != null && activity.selectedScreen == activity.tabScreens[1]) {
            activity.selectedScreen.resetBannerAnimation();
            activity.selectedScreen.refreshBanner();
        }
    }
}
