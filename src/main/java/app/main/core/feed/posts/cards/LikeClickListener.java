package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The like area of a feed card: likes or unlikes the post. */
public class LikeClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public LikeClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.onLikeClicked();
    }
}
