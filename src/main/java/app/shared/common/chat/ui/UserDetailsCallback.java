/*
 * Builds a User from the first entry of the answer's "users" array, stores it on the activity and
 * rebinds the header. A failed answer, a finishing screen or a missing or empty list changes
 * nothing.
 */
package app.shared.common.chat.ui;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/** The other user's details arrived: the header shows them, replacing what the intent carried. */
public class UserDetailsCallback extends ApiCallback<JsonElement> {
    public final ChatActivity activity;

    public UserDetailsCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing()) return;
        JsonArray users = body.getAsJsonObject().getAsJsonArray("users");
        if (users == null || users.size() == 0) return;
        User user = new User(users.get(0).getAsJsonObject());
        if (activity.user != null) {
            // Carries the earlier record's hasMessaged flag over, so the fresh record doesn't
            // reset it.
            user.setHasMessaged(activity.user.isHasMessaged());
        }
        activity.user = user;
        activity.bindUserInfo();
        // Only adds a block and never clears one: an empty blockedBy, or a chat that is already
        // blocked, leaves the state as it is.
        if (!TextUtils.isEmpty(user.blockedBy) && !activity.isBlocked()) {
            activity.blockedUserId = user.blockedBy;
            activity.updateBlockedState();
        }
    }
}
