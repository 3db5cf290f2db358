/*
 * Opens the preview link given at construction through the deep-link handler, then logs a
 * FEED_CARD / READ_FULL_ARTICLE analytics event for each tap.
 */
package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.prefs.AppUtils;

/** The link preview of a feed card: opens the link. */
public class LinkPreviewClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;
    public final String previewLink;

    public LinkPreviewClickListener(FeedPostCardNew card, String previewLink) {
        this.card = card;
        this.previewLink = previewLink;
    }

    @Override
    public void onClick(View view) {
        // The link is fixed when the listener is made, so a card showing another post needs a new
        // listener.
        AppUtils.handleDeepLink(card.getContext(), previewLink);
        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "READ_FULL_ARTICLE");
    }
}
