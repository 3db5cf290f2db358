package app.shared.common.chat.ui;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.network.interceptor.ApiCallback;
import app.view.listeners.events.MessageNotificationEvent;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The server marked the room's messages as read: the chat lists and their unread counts are told
 * to reload.
 */
public class ResetUnreadCallback extends ApiCallback<JsonElement> {
    public final ChatActivity activity;

    public ResetUnreadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            EventBus.getDefault().post(new MessageNotificationEvent(true));
        }
    }
}
