package app.main.core.feed.posts.cards;

import android.content.DialogInterface;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** A duration picked in the pin-to-top dialog: kept in selected[0] for the OK button. */
public class PinDurationChoiceListener implements DialogInterface.OnClickListener {
    public final FeedPostCardNew card;
    public final int[] selected;

    public PinDurationChoiceListener(FeedPostCardNew card, int[] selected) {
        this.card = card;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selected[FeedPostCardNew.DEFAULT_INDEX] = which;
    }
}
