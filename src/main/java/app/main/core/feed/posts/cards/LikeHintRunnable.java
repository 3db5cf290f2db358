package app.main.core.feed.posts.cards;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.prefs.AppUtils;

/** Nudges a reader who has not liked the post after a while on screen: the like icon pulses. */
public class LikeHintRunnable implements Runnable {
    public final FeedPostCardNew card;

    public LikeHintRunnable(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.postData != null && !card.postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            AppUtils.animatePulse(card.likeIcon);
        }
    }
}
