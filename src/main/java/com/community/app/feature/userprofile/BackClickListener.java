package com.community.app.feature.userprofile;

import android.view.View;

import com.fenroza.app.features.userprofile.UserProfileActivity;

/** The profile header's back arrow: leaves the profile as the back key does. */
public class BackClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public BackClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
