package app.notification.card;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * Retry on the notification list's error page: loads the list again from page 1.
 */
public class LoadingPageListener implements LoadingPage.LoadingListener {
    private final NotificationListActivity activity;

    public LoadingPageListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.resetAndLoad(true);
    }
}
