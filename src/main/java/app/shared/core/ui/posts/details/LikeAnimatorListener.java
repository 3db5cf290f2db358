package app.shared.core.ui.posts.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

/** After a like animation the icon rests on the frame that matches whether the post is liked. */
public class LikeAnimatorListener extends AnimatorListenerAdapter {
    public final PostDetailActivity activity;

    public LikeAnimatorListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean liked = activity.postData.getAsJsonPrimitive("liked_by_user").getAsBoolean();
        activity.likeAnimation.setAnimation(liked ? R.raw.like_selected_static_frame : R.raw.like_on_click);
        activity.likeAnimation.setRepeatCount(0);
        activity.likeAnimation.setProgress(0);
    }
}
