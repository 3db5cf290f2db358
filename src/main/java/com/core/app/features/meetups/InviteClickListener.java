package com.core.app.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import app.core.base.share.ShareUtils;

/**
 * The invite card at the end of the people-going list: shares the meetup's link.
 */
public class InviteClickListener implements View.OnClickListener {
    public final UsersJoiningMeetupActivity activity;

    public InviteClickListener(UsersJoiningMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.meetup != null) {
            ShareUtils.shareText(activity, "Invite card on People Joining list", activity.meetup.getShareText());
        }
    }
}
