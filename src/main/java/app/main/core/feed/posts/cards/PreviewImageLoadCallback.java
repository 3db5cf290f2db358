/*
 * Glide listener for the link preview's picture. On a failed load it hides the picture and asks
 * the card to show its compact source row; a successful load is left to Glide.
 */
package app.main.core.feed.posts.cards;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

/** The link preview's picture: when it cannot be loaded, the card shows the compact source row instead. */
public class PreviewImageLoadCallback implements RequestListener<Bitmap> {
    public final FeedPostCardNew card;

    public PreviewImageLoadCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Posting to the image view runs the view changes on the main thread, which Glide's
        // callback thread need not be.
        card.previewImage.post(() -> {
            card.previewImage.setVisibility(View.GONE);
            card.showNoPreviewSource();
        });
        // Returning false lets Glide go on to notify its target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
