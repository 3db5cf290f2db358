package client.app.common.features.feed.cards;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

import app.prefs.AppUtils;

/**
 * Runs after a video card has been on screen a while unliked: the like icon pulses to invite a
 * like. It never likes by itself.
 */
public class AutoLikeRunnable implements Runnable {
    public final FeedVideoCard card;

    public AutoLikeRunnable(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.post != null && !card.post.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            AppUtils.animatePulse(card.likeIcon);
        }
    }
}
