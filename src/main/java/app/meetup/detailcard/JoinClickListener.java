package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * The main action of a meetup the user can join: joins it (or offers to swap).
 */
public class JoinClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public JoinClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.onJoinClicked();
    }
}
