/*
 * Opens a tapped moderator: the signed-in user goes to tab 3 of the tab screen, and anyone else
 * goes to their profile screen by id.
 */
package com.core.app.features.meetups;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.ModeratorsCard;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.prefs.UserPrefs;

/**
 * A moderator on the moderators strip opens that moderator's profile (the profile tab for the user).
 */
public class ModeratorUserClickListener implements View.OnClickListener {
    public final ModeratorsCard.ModeratorsAdapter adapter;
    public final User user;

    public ModeratorUserClickListener(ModeratorsCard.ModeratorsAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // user.id is read in both branches, so the user given to the constructor must not be null.
        if (UserPrefs.isCurrentUserId(user.id)) {
            TabScreenActivity.startWithTab(v.getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(v.getContext(), user.id);
        }
    }
}
