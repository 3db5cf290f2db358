/*
 * Forwards the click to the activity's onBackPressed, so the header arrow does exactly what the
 * system back key does on this screen.
 */
package app.notification.card;

import android.view.View;

import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * The header's back arrow on the notification list.
 */
public class BackClickListener implements View.OnClickListener {
    private final NotificationListActivity activity;

    public BackClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
