package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * The user's own picture among the people going opens the user's profile tab.
 */
public class UserPicClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public UserPicClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        TabScreenActivity.startWithTab(cardView.getContext(), 3);
    }
}
