/*
 * Sends each item of the news screen's overflow menu to a PostActions call with the article's id
 * or JSON. Actions that change the article's state pass a callback that updates the activity's
 * flags and menu. Delete and hide pass finish, so the screen closes. Unknown items return false
 * and every handled item returns true.
 */
package app.features.posts.details;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;

import app.shared.core.ui.posts.details.PostActions;

/** The items of the news screen's menu: save, share and the admin controls. */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final NewsDetailsActivity activity;

    public MenuItemClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The id is read once, so every callback acts on the article shown when the item was
        // tapped.
        final String postId = activity.postId;
        int id = item.getItemId();
        if (id == R.id.save_post || id == R.id.unsave_post) {
            final boolean save = id == R.id.save_post;
            // Save and unsave share one branch: the tapped id decides the new state, and the
            // callback copies it into isSaved and the JSON's is_saved before the menu is
            // refreshed.
            PostActions.setSaved(activity, postId, save, () -> {
                activity.isSaved = save;
                activity.postJson.addProperty("is_saved", save);
                NewsDetailsActivity.updateMenuItems(activity);
            });
        } else if (id == R.id.share_post) {
            PostActions.share(activity, activity.postJson);
        } else if (id == R.id.edit_post) {
            PostActions.openEditor(activity, activity.postJson);
        } else if (id == R.id.delete_post) {
            PostActions.confirmDelete(activity, postId, activity::finish);
        } else if (id == R.id.report_post) {
            PostActions.confirmReport(activity, postId);
        } else if (id == R.id.notify_community) {
            PostActions.notifyCommunity(activity, postId);
        } else if (id == R.id.hide_post) {
            PostActions.hide(activity, postId, activity::finish);
        } else if (id == R.id.follow_post) {
            PostActions.toggleNotifications(activity, activity.postJson);
        } else if (id == R.id.add_top_post) {
            // Pin and unpin only flip isTopPost and refresh the menu in their callbacks.
            PostActions.pinToTop(activity, postId, () -> {
                activity.isTopPost = true;
                NewsDetailsActivity.updateMenuItems(activity);
            });
        } else if (id == R.id.remove_top_post) {
            PostActions.removeFromTop(activity, postId, () -> {
                activity.isTopPost = false;
                NewsDetailsActivity.updateMenuItems(activity);
            });
        } else if (id == R.id.push_to_web || id == R.id.remove_from_web) {
            final boolean push = id == R.id.push_to_web;
            // The web items are toggled here directly: after pushing, only the remove item shows,
            // and after removing, only the push item shows.
            PostActions.setOnWeb(activity, postId, push, () -> {
                activity.pushedToWeb = push;
                activity.overflowMenu.getMenu().findItem(R.id.push_to_web).setVisible(!push);
                activity.overflowMenu.getMenu().findItem(R.id.remove_from_web).setVisible(push);
            });
        } else {
            return false;
        }
        return true;
    }
}
