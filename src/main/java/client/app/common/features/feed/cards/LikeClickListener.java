package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The like area of a video card: likes or unlikes the post. */
public class LikeClickListener implements View.OnClickListener {
    public final FeedVideoCard card;

    public LikeClickListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.toggleLike();
    }
}
