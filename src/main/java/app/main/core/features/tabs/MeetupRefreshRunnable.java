package app.main.core.features.tabs;

import com.fenroza.app.features.tabscreen.MeetupTabScreen;

/**
 * Shows the meetup feed's refresh spinner while it loads again.
 */
public class MeetupRefreshRunnable implements Runnable {
    private final MeetupTabScreen screen;

    public MeetupRefreshRunnable(MeetupTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.meetupFeedSwipeRefreshLayout != null) {
            screen.meetupFeedSwipeRefreshLayout.setRefreshing(true);
        }
    }
}
