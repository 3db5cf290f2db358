package app.main.core.feed.posts.cards;

import android.view.View;
import android.view.animation.Animation;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The arrow pointing at the comment field after a like: hidden again when its animation ends. */
public class HighlightArrowAnimationListener implements Animation.AnimationListener {
    public final FeedPostCardNew card;

    public HighlightArrowAnimationListener(FeedPostCardNew card) {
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
