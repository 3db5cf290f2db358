package com.community.app.feature.userprofile;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * The answer to following the user. The screen already shows "following"; a refused or lost
 * request turns it back, a successful one updates the follower count on the card.
 */
public class FollowCallback extends ProfileActionCallback {
    /** What the request asked for: following (true) or no longer following. */
    public final boolean following;

    public FollowCallback(UserProfileActivity activity) {
        this(activity, true);
    }

    protected FollowCallback(UserProfileActivity activity, boolean following) {
        super(activity);
        this.following = following;
    }

    @Override
    public void revert() {
        activity.user.setIsFollowing(!following);
    }

    @Override
    public void done() {
        FenrozaApp.sendAnalyticsEvent("USER_PROFILE", following ? "FOLLOW" : "UNFOLLOW");
        if (activity.profileCard != null) activity.profileCard.loadCounts();
    }
}
