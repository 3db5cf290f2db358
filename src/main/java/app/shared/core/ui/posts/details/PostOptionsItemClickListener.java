/*
 * Routes a tap on the post detail options menu to the matching action for the PostDetailActivity
 * it holds. Most branches pass the current post id to a PostActions helper. Some also pass a
 * lambda that updates the screen's own state (postData, isTopPost or the menu items) to match.
 * Each listed id returns true, and any other item returns false.
 */
package app.shared.core.ui.posts.details;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/** The items of the post detail menu, for a post of postType. */
public class PostOptionsItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PostDetailActivity activity;
    public final String postType;

    public PostOptionsItemClickListener(PostDetailActivity activity, String postType) {
        this.activity = activity;
        this.postType = postType;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The id is read from the activity on each click, not kept in a field.
        final String postId = activity.postId;
        int id = item.getItemId();
        if (id == R.id.edit_post) {
            PostActions.openEditor(activity, activity.postData);
        } else if (id == R.id.delete_post) {
            // activity::finish is passed along so PostActions can close the screen.
            PostActions.confirmDelete(activity, postId, activity::finish);
        } else if (id == R.id.report_post) {
            PostActions.confirmReport(activity, postId);
        } else if (id == R.id.view_profile) {
            UserProfileActivity.startWithUserId(activity, activity.authorId);
        } else if (id == R.id.share_post) {
            activity.sharePost();
        } else if (id == R.id.notify_community) {
            PostActions.notifyCommunity(activity, postId);
        } else if (id == R.id.hide_post) {
            PostActions.hide(activity, postId, activity::finish);
        } else if (id == R.id.stop_comments) {
            // Traced: stored true gives enable false, stored false gives enable true, and a
            // missing key gives enable false.
            final boolean enable = activity.postData.has("comments_enabled") && !activity.postData.get("comments_enabled").getAsBoolean();
            PostActions.setCommentsEnabled(activity, postId, enable, () -> {
                activity.postData.addProperty("comments_enabled", enable);
                // true locks the composer.
                activity.setCommentsEnabled(!enable);
            });
        } else if (id == R.id.follow_post) {
            PostActions.toggleNotifications(activity, activity.postData);
        } else if (id == R.id.add_top_post) {
            // The lambda sets isTopPost before updateOptionsMenuVisibility runs, so the menu is
            // refreshed from the new value.
            PostActions.pinToTop(activity, postId, () -> {
                activity.isTopPost = true;
                PostDetailActivity.updateOptionsMenuVisibility(activity);
            });
        } else if (id == R.id.remove_top_post) {
            PostActions.removeFromTop(activity, postId, () -> {
                activity.isTopPost = false;
                PostDetailActivity.updateOptionsMenuVisibility(activity);
            });
        } else if (id == R.id.push_to_web || id == R.id.remove_from_web) {
            // Both web items share one branch: push is true for push_to_web and false for
            // remove_from_web.
            final boolean push = id == R.id.push_to_web;
            PostActions.setOnWeb(activity, postId, push, () -> {
                activity.postData.addProperty("pushed_to_web", push);
                // Afterwards only the opposite item is visible: after a push, remove_from_web
                // shows and push_to_web hides.
                activity.optionsMenu.getMenu().findItem(R.id.push_to_web).setVisible(!push);
                activity.optionsMenu.getMenu().findItem(R.id.remove_from_web).setVisible(push);
            });
        } else {
            // False tells PopupMenu the click was not handled here.
            return false;
        }
        return true;
    }
}
