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
 * Base of the answers to the profile's follow and connect buttons. The screen shows the change
 * before the answer; a refused or lost request takes it back and says so, a successful one may
 * finish the step (done).
 */
public abstract class ProfileActionCallback extends ApiCallback<JsonElement> {
    public final UserProfileActivity activity;

    public ProfileActionCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    /** Puts the user back as they were before the button was pressed. */
    public abstract void revert();

    /** What a successful answer adds to the step. */
    public void done() {
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            done();
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        fail();
    }

    private void fail() {
        FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
        revert();
        activity.updateCtaViews();
    }
}
