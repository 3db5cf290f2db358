package app.notification.card;

import com.fenroza.app.features.notifications.NotificationListActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A notification page that did not load: stops the refresh, shows the error page while the list is
 * empty, and lets the same page be asked for again.
 */
public class NotificationsErrorHandler implements Consumer<Throwable> {
    private final NotificationListActivity activity;

    public NotificationsErrorHandler(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.currentPage = activity.pageInFlight;
        if (activity.adapter.getDataCount() == 0) {
            activity.loadingPage.showError();
        }
    }
}
