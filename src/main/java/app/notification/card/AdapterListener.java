package app.notification.card;

import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * The listener NotificationAdapter hands to each card it makes for the notification list.
 */
public class AdapterListener extends NotificationListCardListener {

    public AdapterListener(NotificationListActivity activity) {
        super(activity);
    }
}
