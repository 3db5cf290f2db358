/*
 * Each time the menu opens, titles its follow and comment-lock items from the screen's post JSON,
 * dims the anchor and shows the screen's optionsMenu. OptionsMenuDismissListener restores the
 * anchor when the menu closes.
 */
package app.shared.core.ui.posts.details;

import android.view.MenuItem;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

/**
 * The three-dot button of the post detail screen: names the follow and comments items after the
 * post's current state, then opens the menu.
 */
public class OptionsMenuClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;
    public final MenuItem followItem;
    public final MenuItem lockItem;
    public final View anchor;

    public OptionsMenuClickListener(PostDetailActivity activity, MenuItem followItem, MenuItem lockItem, View anchor) {
        this.activity = activity;
        this.followItem = followItem;
        this.lockItem = lockItem;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        // A missing is_notification_on counts as off, while a missing comments_enabled counts as
        // on. So a post with neither field offers "turn on notifications" and "stop comments".
        boolean notificationsOn = activity.postData.has("is_notification_on") && activity.postData.get("is_notification_on").getAsBoolean();
        followItem.setTitle(notificationsOn ? R.string.turn_off_notifications : R.string.turn_on_notificatoins);
        boolean commentsOn = !activity.postData.has("comments_enabled") || activity.postData.get("comments_enabled").getAsBoolean();
        lockItem.setTitle(commentsOn ? R.string.stop_comments : R.string.allow_comments);
        // Half opacity marks the button as pressed while the menu is open.
        anchor.setAlpha(0.5f);
        activity.optionsMenu.show();
    }
}
