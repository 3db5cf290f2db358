/*
 * Opens the news screen's overflow menu after titling its follow and comments items from the
 * article JSON. It dims the button to half opacity while the menu shows.
 */
package app.features.posts.details;

import android.view.MenuItem;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;

/** The news screen's three-dot button: names the follow and comments items after the article's state, then opens the menu. */
public class MenuAnchorClickListener implements View.OnClickListener {
    public final NewsDetailsActivity activity;
    public final MenuItem followItem;
    public final MenuItem stopItem;
    public final View anchor;

    public MenuAnchorClickListener(NewsDetailsActivity activity, MenuItem followItem, MenuItem stopItem, View anchor) {
        this.activity = activity;
        this.followItem = followItem;
        this.stopItem = stopItem;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        // A missing is_notification_on counts as off, so the item then offers to turn
        // notifications on.
        boolean notificationsOn = activity.postJson.has("is_notification_on") && activity.postJson.get("is_notification_on").getAsBoolean();
        followItem.setTitle(notificationsOn ? R.string.turn_off_notifications : R.string.turn_on_notificatoins);
        // A missing comments_enabled counts as on, so the item then offers to stop comments.
        boolean commentsOn = !activity.postJson.has("comments_enabled") || activity.postJson.get("comments_enabled").getAsBoolean();
        stopItem.setTitle(commentsOn ? R.string.stop_comments : R.string.allow_comments);
        // Half opacity marks the button as in use while its menu is open.
        anchor.setAlpha(0.5f);
        activity.overflowMenu.show();
    }
}
