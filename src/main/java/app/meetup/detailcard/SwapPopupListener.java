package app.meetup.detailcard;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.popup.GenericPopup;

/**
 * The "swap meetups?" popup of the details card: yes leaves the meetup the user is going to and
 * joins this one; no keeps things as they are.
 */
public class SwapPopupListener implements GenericPopup.GenericPopupListener {
    public final MeetupDetailsCardView cardView;

    public SwapPopupListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onPositiveClick(GenericPopup popup) {
        cardView.swapMeetup();
    }

    @Override
    public void onNegativeClick(GenericPopup popup) {
    }
}
