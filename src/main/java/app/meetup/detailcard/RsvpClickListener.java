package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * The RSVP'd button of an event the user is going to: offers to cancel, that is to leave the event.
 */
public class RsvpClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public RsvpClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        if (cardView.listener instanceof MeetupDetailsActivity) {
            ((MeetupDetailsActivity) cardView.listener).showConfirmDialog(false);
        }
    }
}
