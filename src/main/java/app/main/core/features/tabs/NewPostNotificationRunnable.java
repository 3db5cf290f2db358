package app.main.core.features.tabs;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * A post was published: the interact feed reloads when it is in front, else a badge over its tab
 * says so.
 */
public class NewPostNotificationRunnable implements Runnable {
    private final TabScreenActivity activity;

    public NewPostNotificationRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedScreen == activity.interactTabScreen) {
            activity.refreshInteractTab();
        } else {
            activity.interactBadge.showNotifBadge(activity.getString(R.string.badge_new_post));
        }
    }
}
