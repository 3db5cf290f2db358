package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The picture of a video card's preview comment: opens its writer's profile. */
public class CommentUserClickListener implements View.OnClickListener {
    public final FeedVideoCard card;
    public final String userId;

    public CommentUserClickListener(FeedVideoCard card, String userId) {
        this.card = card;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        card.openUserProfile(card.context, userId);
    }
}
