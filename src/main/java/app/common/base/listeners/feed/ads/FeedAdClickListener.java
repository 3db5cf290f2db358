/*
 * Forwards a tap on an ad card to AppUtils.handleDeepLink with the card's context and the ad's
 * link.
 */
package app.common.base.listeners.feed.ads;

import android.view.View;

import app.prefs.AppUtils;

import com.fenroza.app.features.tabscreen.newstabs.FeedAdsCardView;

/**
 * A tap on an ad opens its link.
 */
public class FeedAdClickListener implements View.OnClickListener {
    private final FeedAdsCardView card;

    public FeedAdClickListener(FeedAdsCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A card without ad data, or whose link is null or empty, ignores the tap.
        if (card.adData != null && card.adData.getLink() != null && !card.adData.getLink().isEmpty()) {
            AppUtils.handleDeepLink(card.getContext(), card.adData.getLink());
        }
    }
}
