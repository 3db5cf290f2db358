/*
 * On a tap, passes the card's meetup share text to ShareUtils.shareText with the card's context.
 */
package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.core.base.share.ShareUtils;

/**
 * The share icon of the card: shares the meetup's link.
 */
public class ShareIconClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public ShareIconClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The label differs from the one InviteClickListener passes, while the shared text is the
        // same meetup share text.
        ShareUtils.shareText(cardView.getContext(), "Share icon on meetup card", cardView.meetup.getShareText());
    }
}
