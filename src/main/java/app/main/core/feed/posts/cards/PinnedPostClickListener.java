package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The "pinned" banner of a top post: opens the post. */
public class PinnedPostClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public PinnedPostClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.openPostDetail(false);
    }
}
