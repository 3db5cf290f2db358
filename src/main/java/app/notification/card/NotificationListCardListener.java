package app.notification.card;

import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * The notification list's card listener: gives a tapped card the list screen, whose unread count
 * and adapter it updates.
 */
public class NotificationListCardListener implements NotificationCardView.NotificationClickListener {
    public NotificationListActivity activity;

    public NotificationListCardListener(NotificationListActivity activity) {
        this.activity = activity;
    }
}
