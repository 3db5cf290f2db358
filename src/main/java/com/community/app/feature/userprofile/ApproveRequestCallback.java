package com.community.app.feature.userprofile;

import com.community.app.constants.ChatStatus;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * The answer to accepting the user's connect request. The profile already shows "Chat now"; if
 * the server did not accept it, the button offers to accept again and the user is told.
 */
public class ApproveRequestCallback extends ProfileActionCallback {

    public ApproveRequestCallback(UserProfileActivity activity) {
        super(activity);
    }

    @Override
    public void revert() {
        activity.user.chatStatus = ChatStatus.RECEIVED.get();
    }

    @Override
    public void done() {
        FenrozaApp.sendAnalyticsEvent("USER_PROFILE", "ACCEPT_FRIEND_REQUEST");
    }
}
