/*
 * A tap on the share icon hands the meetup's share text to ShareUtils with a fixed label that
 * names where the share started.
 */
package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;

import app.core.base.share.ShareUtils;

/**
 * The card's share icon: shares the meetup's link.
 */
public class ShareClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public ShareClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareText(card.getContext(), "Share icon on meetup feed card", card.meetup.getShareText());
    }
}
