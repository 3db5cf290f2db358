/*
 * Handles a mention search reply: a successful reply's whole body goes to MentionSuggestions.show
 * for the poll's comment input. A rejected reply does nothing, so suggestions already on screen
 * stay.
 */
package com.app.core.features.polls;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.custom.mention.MentionSuggestions;
import com.fenroza.app.features.polls.PollsDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/** The users matching the mention being typed: they fill the poll comment field's mention list. */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final PollsDetailActivity activity;

    public MentionsCallback(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            MentionSuggestions.show(activity, activity.commentInput, body);
        }
    }
}
