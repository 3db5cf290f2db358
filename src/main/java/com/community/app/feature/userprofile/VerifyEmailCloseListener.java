package com.community.app.feature.userprofile;

import client.app.core.account.dialog.EmailCloseHandler;

import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * Given to the work-email dialog the profile shows: closing the dialog without verifying closes
 * the profile in college and workplace communities.
 */
public class VerifyEmailCloseListener extends EmailCloseHandler {

    public VerifyEmailCloseListener(UserProfileActivity activity) {
        super(activity);
    }
}
