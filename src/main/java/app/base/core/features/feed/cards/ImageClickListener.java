/*
 * A tap on the card's picture opens the full-screen image viewer with the meetup's image url and
 * the card's image view.
 */
package app.base.core.features.feed.cards;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;

/**
 * A tap on the card's picture shows it full screen.
 */
public class ImageClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public ImageClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        String image = card.meetup.getImage();
        // A meetup whose image is null or empty has nothing to show, so the tap does nothing.
        if (!TextUtils.isEmpty(image)) {
            ImageViewerActivity.startImageViewer(card.getContext(), Uri.parse(image), card.imgInterestImage);
        }
    }
}
