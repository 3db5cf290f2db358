/*
 * Routes a click on a card's media. A non-detailed card with an image opens the image viewer, a
 * detailed card opens its details, and any other card follows linkUrl as a deep link.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

import app.prefs.AppUtils;

public final class MediaClickListener implements View.OnClickListener {
    public final ComplaintCardView cardView;
    public final String imageUrl;
    public final String linkUrl;

    public MediaClickListener(ComplaintCardView cardView, String imageUrl, String linkUrl) {
        this.cardView = cardView;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public final void onClick(View view) {
        // imageUrl must be non-null because isEmpty is called on it. An empty imageUrl counts as
        // no image, so a non-detailed card with "" follows the link.
        if (!imageUrl.isEmpty() && !cardView.isDetailed) {
            ImageViewerActivity.startImageViewerWithUrl(cardView.getContext(), imageUrl);
        } else if (cardView.isDetailed) {
            cardView.openDetails();
        } else {
            AppUtils.handleDeepLink(cardView.getContext(), linkUrl);
        }
    }
}
