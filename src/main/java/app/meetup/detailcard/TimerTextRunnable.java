package app.meetup.detailcard;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * Shows the time on the card: how long an ongoing meetup still runs ("01:30 hrs"), or how long an
 * upcoming one lasts ("2 hrs", "45 mins").
 */
public class TimerTextRunnable implements Runnable {
    public final MeetupDetailsCardView cardView;
    public final int minutes;
    public final int hours;
    public final StringBuilder text;

    public TimerTextRunnable(MeetupDetailsCardView cardView, int minutes, int hours, StringBuilder text) {
        this.cardView = cardView;
        this.minutes = minutes;
        this.hours = hours;
        this.text = text;
    }

    @Override
    public void run() {
        String unit = hours != 0 ? (hours == 1 && !cardView.isOngoing ? " hr" : " hrs") : " mins";
        cardView.endsInText.setText(cardView.isOngoing ? R.string.meetup_ends_in : R.string.meetup_lasts);
        cardView.endsTimer.setVisibility(View.VISIBLE);
        cardView.endsTimer.setText(text + unit);
    }
}
