package client.app.common.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The "write a comment" row of a video card: opens the post's comments with the keyboard up. */
public class WriteCommentSectionClickListener implements View.OnClickListener {
    public final FeedVideoCard card;

    public WriteCommentSectionClickListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.openPostDetail(true);
    }
}
