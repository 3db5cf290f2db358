package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * Takes the countdown off the card once the meetup has ended.
 */
public class EndsTimerRunnable implements Runnable {
    public final MeetupDetailsCardView cardView;

    public EndsTimerRunnable(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        cardView.endsTimer.setText("");
        cardView.endsTimer.setVisibility(View.GONE);
    }
}
