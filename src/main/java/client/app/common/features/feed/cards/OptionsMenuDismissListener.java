/*
 * Restores the three-dot button of a video card to full opacity once its popup menu closes,
 * undoing the dimming applied when the menu opened.
 */
package client.app.common.features.feed.cards;

import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedVideoCard;

/** The video card's menu closed: its button looks idle again. */
public class OptionsMenuDismissListener implements PopupMenu.OnDismissListener {
    public final FeedVideoCard card;

    public OptionsMenuDismissListener(FeedVideoCard card) {
        this.card = card;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        card.cardView.findViewById(R.id.three_dot_menu).setAlpha(1f);
    }
}
