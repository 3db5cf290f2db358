package app.meetup.detailcard;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * Shows that the meetup has ended in the label in front of the timer.
 */
public class EndsInTextRunnable implements Runnable {
    public final MeetupDetailsCardView cardView;

    public EndsInTextRunnable(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        cardView.endsInText.setText(R.string.meetup_ended);
    }
}
