package app.notification.card;

import android.view.View;

import app.prefs.UserPrefs;

import com.fenroza.app.features.notifications.NotificationPopupView;

/**
 * The close button of the "push notifications are off" prompt: hides it and keeps it closed
 * (IS_NOTIFICATION_CLOSED).
 */
public class CloseClickListener implements View.OnClickListener {
    private final NotificationPopupView popupView;

    public CloseClickListener(NotificationPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        popupView.setVisibility(View.GONE);
        UserPrefs.editor.putBoolean("IS_NOTIFICATION_CLOSED", true).commit();
    }
}
