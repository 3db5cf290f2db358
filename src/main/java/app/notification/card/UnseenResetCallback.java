package app.notification.card;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The server counted the notifications seen: the bell's unseen count is cleared too.
 */
public class UnseenResetCallback extends ApiCallback<JsonElement> {
    private final NotificationListActivity activity;

    public UnseenResetCallback(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            UserPrefs.editor.putInt("KEY_UNSEEN_NOTIFICATION_COUNT", 0).commit();
        }
    }
}
