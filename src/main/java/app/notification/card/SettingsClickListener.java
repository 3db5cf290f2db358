package app.notification.card;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fenroza.app.features.notifications.NotificationListActivity;

/**
 * The header's "Settings" on the notification list: opens the system's notification settings of
 * this app.
 */
public class SettingsClickListener implements View.OnClickListener {
    private final NotificationListActivity activity;

    public SettingsClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
