package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The play icon of a video card: starts its video in place (the sound as last chosen). */
public class PlayIconClickListener implements View.OnClickListener {
    public final FeedVideoCard card;

    public PlayIconClickListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.playerHelper == null && card.container != null) {
            card.initialize(card.container, card.getCurrentPlaybackInfo());
        }
        card.play();
    }
}
