/*
 * Dispatches a video card's popup menu items to shared post actions. Most items act at once on the
 * card's post or id. Delete and hide pass a callback that hides and releases the card. Pin, unpin
 * and the web items pass callbacks that update the card's fields, the post's JSON flags and the
 * visible banner or menu items.
 */
package client.app.common.features.feed.cards;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedVideoCard;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.shared.core.ui.posts.details.PostActions;

/** The items of a video card's menu, for a post of postType. A deleted or hidden post's card leaves the feed. */
public class OptionsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FeedVideoCard card;
    public final String postType;

    public OptionsMenuItemClickListener(FeedVideoCard card, String postType) {
        this.card = card;
        this.postType = postType;
    }

    /**
     * Passed as the callback of delete and hide: it hides the card's view first and then releases
     * the card.
     */
    private void removeCard() {
        card.cardView.setVisibility(View.GONE);
        card.release();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final String postId = card.postId;
        int id = item.getItemId();
        // The cast requires the card's context to be an Activity.
        if (id == R.id.edit_post) {
            PostActions.openEditor((Activity) card.context, card.post);
        } else if (id == R.id.delete_post) {
            PostActions.confirmDelete(card.context, postId, this::removeCard);
        } else if (id == R.id.report_post) {
            PostActions.confirmReport(card.context, postId);
        } else if (id == R.id.view_profile) {
            UserProfileActivity.startWithUserId(card.context, card.authorId);
        } else if (id == R.id.share_post) {
            PostActions.share(card.context, card.post);
        } else if (id == R.id.notify_community) {
            PostActions.notifyCommunity(card.context, postId);
        } else if (id == R.id.hide_post) {
            PostActions.hide(card.context, postId, this::removeCard);
        } else if (id == R.id.follow_post) {
            PostActions.toggleNotifications(card.context, card.post);
        } else if (id == R.id.add_top_post) {
            PostActions.pinToTop(card.context, postId, () -> {
                card.isTopPost = true;
                card.post.addProperty("is_top_post", true);
                // After pinning, the banner stays hidden when the card reports pinned banners as
                // hidden; unpinning always hides it.
                card.pinnedPostLayout.setVisibility(card.isPinnedHidden() ? View.GONE : View.VISIBLE);
                // The admin menu is updated only after both isTopPost and the JSON flag are set.
                FeedVideoCard.updateAdminMenu(card);
            });
        } else if (id == R.id.remove_top_post) {
            PostActions.removeFromTop(card.context, postId, () -> {
                card.isTopPost = false;
                card.post.addProperty("is_top_post", false);
                card.pinnedPostLayout.setVisibility(View.GONE);
                FeedVideoCard.updateAdminMenu(card);
            });
        } else if (id == R.id.push_to_web || id == R.id.remove_from_web) {
            // One branch serves both items: push is true for push_to_web and false for
            // remove_from_web. For example, after a push the push item is hidden and the remove
            // item is shown.
            final boolean push = id == R.id.push_to_web;
            PostActions.setOnWeb(card.context, postId, push, () -> {
                card.isPushedToWeb = push;
                card.post.addProperty("pushed_to_web", push);
                card.optionsMenu.getMenu().findItem(R.id.push_to_web).setVisible(!push);
                card.optionsMenu.getMenu().findItem(R.id.remove_from_web).setVisible(push);
            });
        } else {
            // Unknown items return false, so the menu's other handling may take them.
            return false;
        }
        return true;
    }
}
