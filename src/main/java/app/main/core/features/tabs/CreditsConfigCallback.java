package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Stores how many credits each action earns or costs, for the credits screen: sign up, active
 * user, daily login, inviting a friend and a like earn; creating or joining a meetup and a chat
 * request cost.
 */
public class CreditsConfigCallback extends ApiCallback<JsonElement> {
    private static final String[][] KEYS = {
            {"sign_up", "KEY_SIGN_UP_CREDITS"},
            {"active_user", "KEY_ACTIVE_USER_CREDITS"},
            {"daily_active", "KEY_DAILY_ACTIVE_CREDITS"},
            {"invite_friend", "KEY_INVITE_FREIND_CREDITS"},
            {"like", "KEY_LIKE_CREDITS"},
            {"create_meetup", "KEY_CREATE_MEETUP_CREDITS"},
            {"join_meetup", "KEY_JOIN_MEETUP_CREDITS"},
            {"chat_request", "KEY_CHAT_REQUEST_CREDIT"},
    };
    private final TabScreenActivity activity;

    public CreditsConfigCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonObject config = body.getAsJsonObject();
        for (String[] key : KEYS) {
            if (config.has(key[0])) {
                UserPrefs.editor.putInt(key[1], config.get(key[0]).getAsInt());
            }
        }
        UserPrefs.editor.commit();
    }
}
