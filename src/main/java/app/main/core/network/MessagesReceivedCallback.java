package app.main.core.network;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.MessageNotificationEvent;

import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * After the server has marked the user's messages as delivered, stores how many are still unread
 * ("unread_count") and, when there are some, tells the screens so the friends tab shows it.
 */
public class MessagesReceivedCallback extends ApiCallback<JsonElement> {

    public static final String KEY_UNREAD_MESSAGES_COUNT = "KEY_UNREAD_MESSAGES_COUNT";

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.handleResponse(body, response) && body.getAsJsonObject().has("unread_count")) {
            int unread = body.getAsJsonObject().get("unread_count").getAsInt();
            UserPrefs.editor.putInt(KEY_UNREAD_MESSAGES_COUNT, unread).commit();
            if (unread > 0) {
                EventBus.getDefault().post(new MessageNotificationEvent(false));
            }
        }
    }
}
