package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The "pinned" banner of a top video post: opens the post. */
public class PinnedPostClickListener implements View.OnClickListener {
    public final FeedVideoCard card;

    public PinnedPostClickListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.openPostDetail(false);
    }
}
