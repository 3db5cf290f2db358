package app.shared.core.ui.posts.details;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.prefs.AppUtils;

/** Nudges a user who has not liked the post yet: the like icon pulses once. */
public class LikeHintRunnable implements Runnable {
    public final PostDetailActivity activity;

    public LikeHintRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.likeAnimation != null && activity.postData != null
                && !activity.postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            AppUtils.animatePulse(activity.likeAnimation);
        }
    }
}
