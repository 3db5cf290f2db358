/*
 * Asks the server again for the unseen notification count and hands the answer to
 * UnseenNotificationsCallback. Each run sends at most one request, and it runs only while the
 * activity is not finishing.
 */
package app.main.core.features.tabs;

import app.main.core.network.UnseenNotificationsCallback;
import app.view.listeners.events.AppNotificationEvent;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;

/**
 * A notification arrived while the main screen is open: the header's count is fetched again.
 */
public class AppNotificationRunnable implements Runnable {
    private final TabScreenActivity activity;
    private final AppNotificationEvent event;

    public AppNotificationRunnable(TabScreenActivity activity, AppNotificationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // A finishing activity sends no request, so no count is fetched for a screen that is going
        // away.
        if (!activity.isFinishing()) {
            ServiceManager.apiService.getUnseenNotificationNum().enqueue(new UnseenNotificationsCallback());
        }
    }
}
