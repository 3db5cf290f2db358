/*
 * Fills the improve-match screen's subtitle from the topic details answer. The topic's "name" is
 * stored on the activity, formatted into the improve_match_subtitle string, kept as topicSubtitle
 * and shown in its text view. A failed call or a body without "data" leaves the screen as it was.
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

/** The topic of the listed polls: its name shows under the header. */
public final class TopicDetailsCallback extends ApiCallback<JsonElement> {
    public final PollsToImproveMatchActivity activity;

    public TopicDetailsCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject topic = body.getAsJsonObject().getAsJsonObject("data");
        // A topic without a name gives an empty string, and the subtitle is still formatted and
        // shown.
        activity.topicName = topic.has("name") ? topic.get("name").getAsString() : "";
        activity.topicSubtitle = activity.getString(R.string.improve_match_subtitle, activity.topicName);
        ((TextView) activity.findViewById(R.id.improve_match_subtitle)).setText(activity.topicSubtitle);
    }
}
