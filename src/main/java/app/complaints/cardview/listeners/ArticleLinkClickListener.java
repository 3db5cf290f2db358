/*
 * Opens a card's article when clicked. The URL is read from the card's current postData under
 * "preview_link" and passed to the deep-link handler, and then a feed-card analytics event is
 * sent.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import app.prefs.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public class ArticleLinkClickListener implements View.OnClickListener {
    public final ComplaintCardView cardView;

    public ArticleLinkClickListener(ComplaintCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        String url = cardView.postData.getAsJsonPrimitive("preview_link").getAsString();
        AppUtils.handleDeepLink(cardView.getContext(), url);
        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "READ_FULL_ARTICLE");
    }
}
