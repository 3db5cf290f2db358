/*
 * Reads the unseen-notification count from a successful reply, saves it under the header bar's key
 * in user prefs and posts a HeaderUpdateEvent on the default EventBus. A reply without count, or
 * an unsuccessful one, changes nothing.
 */
package app.main.core.network;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.HeaderUpdateEvent;

import com.fenroza.app.features.tabscreen.TabScreenHeaderBar;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Stores how many notifications the user has not seen ("count") and tells the header to show it.
 */
public class UnseenNotificationsCallback extends ApiCallback<JsonElement> {

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("count")) {
            int count = body.getAsJsonObject().get("count").getAsInt();
            UserPrefs.editor.putInt(TabScreenHeaderBar.KEY_UNSEEN_NOTIFICATION_COUNT, count).commit();
            // The event is posted for every count, zero included, after commit has stored the
            // value.
            EventBus.getDefault().post(new HeaderUpdateEvent());
        }
    }
}
