package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * A tap on the avatars of the people going opens the list of everyone going.
 */
public class JoineeClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public JoineeClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        UsersJoiningMeetupActivity.start(cardView.getContext(), cardView.meetup.getId());
    }
}
