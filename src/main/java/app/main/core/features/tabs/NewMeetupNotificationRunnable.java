package app.main.core.features.tabs;

import app.view.listeners.events.NewMeetupNotificationEvent;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * A meetup was created: the meetup feed reloads when it is in front, else a badge over its tab
 * says so.
 */
public class NewMeetupNotificationRunnable implements Runnable {
    private final TabScreenActivity activity;
    private final NewMeetupNotificationEvent event;

    public NewMeetupNotificationRunnable(TabScreenActivity activity, NewMeetupNotificationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        if (activity.meetupTabScreen == null) {
            return;
        }
        if (activity.selectedScreen == activity.meetupTabScreen) {
            activity.meetupTabScreen.refresh();
        } else {
            activity.meetupBadge.showNotifBadge(activity.getString(R.string.badge_new_meetup));
        }
    }
}
