package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

import app.prefs.UserPrefs;

/** The user's own picture by a video card's comment field: opens the user's profile tab. */
public class WriteCommentClickListener implements View.OnClickListener {
    public final FeedVideoCard card;

    public WriteCommentClickListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.openUserProfile(card.context, UserPrefs.getUserId());
    }
}
