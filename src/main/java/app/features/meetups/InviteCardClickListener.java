/*
 * Shares the meetup's share text from the people-joining screen when the invite card is tapped,
 * labelling the share with where it came from.
 */
package app.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import app.core.base.share.ShareUtils;
import app.people.adapters.MeetupInviteAdapter;

/**
 * The invite card among the people going: shares the meetup's link.
 */
public class InviteCardClickListener implements View.OnClickListener {
    public final MeetupInviteAdapter adapter;

    public InviteCardClickListener(MeetupInviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be that activity, or the cast throws.
        UsersJoiningMeetupActivity activity = (UsersJoiningMeetupActivity) adapter.context;
        // Before a meetup is loaded, the tap does nothing.
        if (activity.meetup != null) {
            ShareUtils.shareText(activity, "Invite card on People Joining list", activity.meetup.getShareText());
        }
    }
}
