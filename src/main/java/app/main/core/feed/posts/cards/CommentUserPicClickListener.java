package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The picture of the card's preview comment: opens its writer's profile (your own tab for you). */
public class CommentUserPicClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public CommentUserPicClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.commenterId != null) {
            card.openProfile(card.getContext(), card.commenterId);
        }
    }
}
