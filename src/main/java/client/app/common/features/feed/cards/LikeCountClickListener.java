/*
 * Opens the list of users who liked a video post, passing the card's post id and the post-like
 * list type, from the context given at construction.
 */
package client.app.common.features.feed.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedVideoCard;
import com.fenroza.app.features.posts.details.UsersListActivity;

/** The like count of a video card: lists who liked the post (when anyone did). */
public class LikeCountClickListener implements View.OnClickListener {
    public final FeedVideoCard card;
    public final Context context;

    public LikeCountClickListener(FeedVideoCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Ignores the click when no post is bound or num_likes is zero or less; num_likes must be
        // present, because get returns null for a missing key and getAsInt would then throw.
        if (card.post == null || card.post.get("num_likes").getAsInt() <= 0) {
            return;
        }
        Intent intent = new Intent(context, UsersListActivity.class);
        intent.putExtra("postId", card.postId);
        intent.putExtra("KEY_LIST_TYPE", "KEY_POST_LIKE");
        context.startActivity(intent);
    }
}
