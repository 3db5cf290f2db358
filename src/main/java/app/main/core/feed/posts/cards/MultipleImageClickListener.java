/*
 * Starts the image viewer for a post with several pictures. It hands over the whole media array as
 * a JSON string along with the tapped index, so the viewer gets every picture and the one to start
 * at.
 */
package app.main.core.feed.posts.cards;

import android.content.Intent;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.custom.widgets.MultipleImageView;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.google.gson.JsonArray;

/** A picture of a post with several: opens them all in the image viewer at the tapped one. */
public class MultipleImageClickListener implements MultipleImageView.MultipleImageViewListener {
    public final FeedPostCardNew card;
    public final JsonArray mediaList;

    public MultipleImageClickListener(FeedPostCardNew card, JsonArray mediaList) {
        this.card = card;
        this.mediaList = mediaList;
    }

    @Override
    public void onImageClick(int position) {
        Intent intent = new Intent(card.getContext(), ImageViewerActivity.class);
        // The array travels as its JSON text because a Gson JsonArray cannot be put into an Intent
        // extra directly.
        intent.putExtra("multiple_image_url", mediaList.toString());
        intent.putExtra("multiple_image_position", position);
        card.getContext().startActivity(intent);
    }
}
