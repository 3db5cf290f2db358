package app.main.core.feed.posts.cards;

import android.content.DialogInterface;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;

import app.shared.core.ui.posts.details.PostActions;

/**
 * OK in the pin-to-top dialog: pins the post for the chosen time (6 hours, 1 day or 3 days); once
 * the server agrees the card shows the pinned banner and the menu offers removing it.
 */
public class PinConfirmClickListener implements DialogInterface.OnClickListener {
    public final FeedPostCardNew card;
    public final int[] selected;

    public PinConfirmClickListener(FeedPostCardNew card, int[] selected) {
        this.card = card;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hours = PostActions.PIN_HOURS[selected[FeedPostCardNew.DEFAULT_INDEX]];
        ServiceManager.api.add_as_top_post(card.postId, hours).enqueue(PostActions.then(card.getContext(), R.string.toast_pinned, () -> {
            card.isTopPost = true;
            card.postData.addProperty("is_top_post", true);
            card.pinnedPostLayout.setVisibility(card.isMenuHidden() ? View.GONE : View.VISIBLE);
            FeedPostCardNew.updateTopPostMenu(card);
        }));
        dialog.dismiss();
    }
}
