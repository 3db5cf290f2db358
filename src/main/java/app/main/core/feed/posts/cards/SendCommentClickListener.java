package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The send button of a feed card's comment field: sends the typed comment. */
public class SendCommentClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public SendCommentClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.commentEditText != null) {
            FeedPostCardNew.postComment(card, card.commentEditText.getText().toString());
        }
    }
}
