package com.community.app.feature.userprofile;

import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * The answer to unfollowing the user. The screen already shows "follow"; a refused or lost
 * request turns it back, a successful one updates the follower count on the card.
 */
public class UnfollowCallback extends FollowCallback {

    public UnfollowCallback(UserProfileActivity activity) {
        super(activity, false);
    }
}
