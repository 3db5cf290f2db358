/*
 * Opens the users list for the card's post in like mode. The post id goes under postId, and
 * KEY_POST_LIKE goes under KEY_LIST_TYPE.
 */
package app.main.core.feed.posts.cards;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.posts.details.UsersListActivity;

/** The like count of a feed card: lists who liked the post (when anyone did). */
public class LikeCountClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public LikeCountClickListener(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens before post data is bound or while num_likes is zero or below, so an empty
        // list is not shown.
        if (card.postData == null || card.postData.get("num_likes").getAsInt() <= 0) {
            return;
        }
        Intent intent = new Intent(card.getContext(), UsersListActivity.class);
        intent.putExtra("postId", card.postId);
        intent.putExtra("KEY_LIST_TYPE", "KEY_POST_LIKE");
        card.getContext().startActivity(intent);
    }
}
