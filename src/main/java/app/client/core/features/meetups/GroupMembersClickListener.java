/*
 * Passes a click on to the activity's member-list opener, ignoring which view was tapped; it holds
 * nothing besides the activity.
 */
package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Opens the group's member list.
 */
public class GroupMembersClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public GroupMembersClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGroupMembers();
    }
}
