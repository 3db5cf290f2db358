/*
 * When the answer comes, only the response is checked, through ChatServiceManager, and a success
 * posts MessageNotificationEvent(true) on the default EventBus for its subscribers. A failed
 * answer posts nothing, so counts shown elsewhere keep their old values.
 */
package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ChatServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.network.interceptor.ApiCallback;
import app.view.listeners.events.MessageNotificationEvent;
import retrofit2.Response;

/**
 * Once the server has marked the room read, the unread counts elsewhere in the app refresh.
 */
public class ResetUnreadCountCallback extends ApiCallback<JsonElement> {
    public final LiveMeetupActivity activity;

    public ResetUnreadCountCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ChatServiceManager.isSuccessful(response)) {
            EventBus.getDefault().post(new MessageNotificationEvent(true));
        }
    }
}
