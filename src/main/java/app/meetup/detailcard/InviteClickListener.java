package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.core.base.share.ShareUtils;

/**
 * Invites friends to the meetup: shares its link through the share sheet.
 */
public class InviteClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public InviteClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareText(cardView.getContext(), "Invite to meetup", cardView.meetup.getShareText());
    }
}
