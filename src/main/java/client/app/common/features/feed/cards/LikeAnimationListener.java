package client.app.common.features.feed.cards;

import android.view.View;
import android.view.animation.Animation;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The arrow pointing at the comment field after a like: hidden again when its animation ends. */
public class LikeAnimationListener implements Animation.AnimationListener {
    public final FeedVideoCard card;

    public LikeAnimationListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.highlightArrow.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
