package app.main.core.features.tabs;

import app.view.listeners.events.MessageNotificationEvent;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * A message arrived: a badge shows over the friends tab, and the friends list reloads when the
 * event asks for it or the tab is the one in front.
 */
public class MessageNotificationRunnable implements Runnable {
    private final TabScreenActivity activity;
    private final MessageNotificationEvent event;

    public MessageNotificationRunnable(TabScreenActivity activity, MessageNotificationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.friendsBadge.showNotifBadge(activity.getString(R.string.badge_new_message));
        if (event.refresh || activity.selectedScreen == activity.friendsTabScreen) {
            activity.friendsTabScreen.refresh();
        }
    }
}
