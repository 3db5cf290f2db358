package com.community.app.feature.userprofile;

import com.community.app.constants.ChatStatus;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to withdrawing the connect request. The button already offers to connect again; if
 * the server kept the request, the button goes back to "cancel request".
 */
public class CancelRequestCallback extends ApiCallback<JsonElement> {
    public final UserProfileActivity activity;

    public CancelRequestCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            undo();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        undo();
    }

    private void undo() {
        FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
        activity.user.chatStatus = ChatStatus.REQUESTED.get();
        activity.updateCtaViews();
    }
}
