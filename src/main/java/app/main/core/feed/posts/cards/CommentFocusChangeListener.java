package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The card's comment field: focus opens comment mode, losing it closes the mode (keeping any draft). */
public class CommentFocusChangeListener implements View.OnFocusChangeListener {
    public final FeedPostCardNew card;

    public CommentFocusChangeListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        card.setCommentTypingMode(hasFocus);
    }
}
