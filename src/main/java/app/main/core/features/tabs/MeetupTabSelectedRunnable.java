package app.main.core.features.tabs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Runs shortly after the meetup (or live) tab was chosen, if it is still in front: the user's
 * current live meetup is looked up again.
 */
public class MeetupTabSelectedRunnable implements Runnable {
    private final TabScreenActivity activity;

    public MeetupTabSelectedRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.selectedScreen == activity.tabScreens[0]) {
            activity.fetchCurrentLiveMeetup();
        }
    }
}
