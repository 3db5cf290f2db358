package app.main.core.feed.posts.cards;

import android.content.DialogInterface;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** Cancel in the pin-to-top dialog: closes it, the post stays where it is. */
public class PinCancelClickListener implements DialogInterface.OnClickListener {
    public final FeedPostCardNew card;

    public PinCancelClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
