package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.client.core.input.mention.MentionResults;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * People matching the "@name" in a comment go in the comment field's mention popup; an answer for
 * a query the user has typed past is dropped.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final ProgramDetailActivity activity;

    public MentionsCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject()) {
            MentionResults.show(activity, activity.emojiconEditText, body.getAsJsonObject(), activity.pendingText);
        }
    }
}
