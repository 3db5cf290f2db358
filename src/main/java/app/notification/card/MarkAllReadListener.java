package app.notification.card;

import android.view.View;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The unread badge on the notification list: marks every notification read on the server, then
 * in the list, and hides the badge.
 */
public class MarkAllReadListener implements View.OnClickListener {
    private final NotificationListActivity activity;

    public MarkAllReadListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceManager.apiService.markAllNotificationsAsRead().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) return;
                for (JsonElement notification : activity.adapter.notifications) {
                    notification.getAsJsonObject().addProperty("is_read", true);
                }
                activity.adapter.notifyDataSetChanged();
                activity.showUnreadCount(0);
            }
        });
    }
}
