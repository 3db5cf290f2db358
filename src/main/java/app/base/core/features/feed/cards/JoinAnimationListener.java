package app.base.core.features.feed.cards;

import android.view.animation.Animation;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;

import app.anim.AnimationListener;

/**
 * While a join is on its way, the card's main action reads "joining" (unless the answer already
 * came and the card shows the user going).
 */
public class JoinAnimationListener extends AnimationListener {
    public final FeedEventCardView card;

    public JoinAnimationListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (!card.meetup.isGoing()) {
            card.btnMainAction.setText(R.string.joining_caps);
        }
    }
}
