package app.notification.card;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fenroza.app.features.notifications.NotificationPopupView;

/**
 * A tap on the "push notifications are off" prompt: opens the system's notification settings of
 * this app, where they are turned on.
 */
public class PopupClickListener implements View.OnClickListener {
    private final NotificationPopupView popupView;

    public PopupClickListener(NotificationPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        Context context = popupView.getContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
