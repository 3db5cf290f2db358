package com.fenroza.app.features.feed.cardview;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to a complaint's new status: the card's post keeps the server's status code
 * (OPEN, ASSIGNED, CLOSED); a refusal says the change did not go through.
 */
public class ComplaintStatusCallback extends ApiCallback<JsonElement> {
    public final FeedComplaintsCard card;

    public ComplaintStatusCallback(FeedComplaintsCard card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            card.postData.addProperty("complaint_status", body.getAsJsonObject().get("complaint_status").getAsString());
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
