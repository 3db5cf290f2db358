/*
 * Sets the improve-match screen's title from the user details answer. The user's "first_name" is
 * stored on the activity and formatted into the improve_match_title string. A failed call or a
 * body without "data" changes nothing.
 */
package com.app.core.features.polls;

import android.widget.TextView;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.polls.PollsToImproveMatchActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/** The user whose polls are listed: the header names them. */
public final class UserDetailsCallback extends ApiCallback<JsonElement> {
    public final PollsToImproveMatchActivity activity;

    public UserDetailsCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject user = body.getAsJsonObject().getAsJsonObject("data");
        // A missing first name becomes an empty string, which still goes into the title format.
        activity.userName = user.has("first_name") ? user.get("first_name").getAsString() : "";
        ((TextView) activity.findViewById(R.id.improve_match_title)).setText(
                activity.getString(R.string.improve_match_title, activity.userName));
    }
}
