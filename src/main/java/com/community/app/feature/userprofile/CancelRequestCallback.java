package com.community.app.feature.userprofile;

import com.community.app.constants.ChatStatus;

import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * The answer to withdrawing the connect request. The button already offers to connect again; if
 * the server kept the request, the button goes back to "cancel request".
 */
public class CancelRequestCallback extends ProfileActionCallback {

    public CancelRequestCallback(UserProfileActivity activity) {
        super(activity);
    }

    @Override
    public void revert() {
        activity.user.chatStatus = ChatStatus.REQUESTED.get();
    }
}
