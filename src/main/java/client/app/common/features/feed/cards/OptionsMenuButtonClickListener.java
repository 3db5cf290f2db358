/*
 * Prepares and shows a video card's popup menu. The follow item's title follows the post's
 * notification flag, the button dims to half opacity while the menu is shown, and each tap is
 * logged as an event.
 */
package client.app.common.features.feed.cards;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedVideoCard;

import app.prefs.AppUtils;

/** The three-dot button of a video card: names the follow item after the post's state and opens the menu. */
public class OptionsMenuButtonClickListener implements View.OnClickListener {
    public final FeedVideoCard card;
    public final MenuItem followItem;
    public final Context menuContext;

    public OptionsMenuButtonClickListener(FeedVideoCard card, MenuItem followItem, Context menuContext) {
        this.card = card;
        this.followItem = followItem;
        this.menuContext = menuContext;
    }

    @Override
    public void onClick(View view) {
        // A post without the flag counts as notifications off, so the item offers to turn them on.
        boolean on = card.post.has("is_notification_on") && card.post.get("is_notification_on").getAsBoolean();
        followItem.setTitle(menuContext.getString(on ? R.string.turn_off_notifications : R.string.turn_on_notificatoins));
        // OptionsMenuDismissListener sets this alpha back to 1.
        view.setAlpha(0.5f);
        card.optionsMenu.show();
        AppUtils.logAmplitudeEvent("Clicked on Feed 3-dot menu ");
    }
}
