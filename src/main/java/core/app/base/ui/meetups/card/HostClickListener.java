package core.app.base.ui.meetups.card;

import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.prefs.UserPrefs;

/**
 * The host's picture or name on an event card opens the host's profile (the profile tab for the
 * user's own events).
 */
public class HostClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public HostClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        String hostId = cardView.meetup.getCreatedBy().id;
        if (UserPrefs.isCurrentUserId(hostId)) {
            TabScreenActivity.startWithTab(cardView.getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(cardView.getContext(), hostId);
        }
    }
}
