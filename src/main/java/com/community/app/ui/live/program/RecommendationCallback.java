/*
 * Fills the programme info view with recommended programmes, but only for a successful reply.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Programmes to watch next ({"programs"}) go under the programme's details.
 */
public class RecommendationCallback extends ApiCallback<JsonElement> {
    public final ProgramDetailActivity activity;

    public RecommendationCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Without an info view the reply is dropped; nothing is kept to apply later.
        if (ServiceManager.isSuccessful(body, response) && activity.programInfoView != null) {
            activity.programInfoView.setRecommendations(body.getAsJsonObject().getAsJsonArray("programs"));
        }
    }
}
