package com.community.app.feature.userprofile;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to following the user. The screen already shows "following"; a refused or lost
 * request turns it back and says so, a successful one updates the follower count on the card.
 */
public class FollowCallback extends ApiCallback<JsonElement> {
    public final UserProfileActivity activity;

    public FollowCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.sendAnalyticsEvent("USER_PROFILE", "FOLLOW");
            if (activity.profileCard != null) activity.profileCard.loadCounts();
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
        activity.user.setIsFollowing(false);
        activity.updateCtaViews();
    }
}
