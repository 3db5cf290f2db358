package app.notification.card;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The read mark of a tapped card: when the server refuses it, the card shows the notification as
 * unread again.
 */
public class MarkNotificationReadCallback extends ApiCallback<JsonElement> {
    private final NotificationCardView card;

    public MarkNotificationReadCallback(NotificationCardView card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) && card.notification != null) {
            card.notification.addProperty("is_read", false);
        }
    }
}
