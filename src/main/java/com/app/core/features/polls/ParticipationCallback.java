/*
 * Reads the server's participation reply for PollsToImproveMatchActivity and shows matchFooter
 * only when participated is true.
 */
package com.app.core.features.polls;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Whether the user has answered polls for the post's match: the footer that says so shows only then.
 */
public final class ParticipationCallback extends ApiCallback<JsonElement> {
    public final PollsToImproveMatchActivity activity;

    public ParticipationCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A rejected reply, or a screen without the footer view, changes nothing and leaves the
        // footer at its current visibility.
        if (!ServiceManager.isSuccessful(body, response) || activity.matchFooter == null) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // A missing participated field counts as false, so the footer is hidden rather than left
        // as it was.
        boolean participated = answer.has("participated") && answer.get("participated").getAsBoolean();
        activity.matchFooter.setVisibility(participated ? View.VISIBLE : View.GONE);
    }
}
