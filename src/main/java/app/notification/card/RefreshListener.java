package app.notification.card;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * Pull to refresh on the notification list: loads it again from page 1.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NotificationListActivity activity;

    public RefreshListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resetAndLoad(true);
    }
}
