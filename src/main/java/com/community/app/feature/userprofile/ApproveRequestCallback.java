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
 * The answer to accepting the user's connect request. The profile already shows "Chat now"; if
 * the server did not accept it, the button offers to accept again and the user is told.
 */
public class ApproveRequestCallback extends ApiCallback<JsonElement> {
    public final UserProfileActivity activity;

    public ApproveRequestCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.sendAnalyticsEvent("USER_PROFILE", "ACCEPT_FRIEND_REQUEST");
        } else {
            undo();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        undo();
    }

    private void undo() {
        FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
        activity.user.chatStatus = ChatStatus.RECEIVED.get();
        activity.updateCtaViews();
    }
}
