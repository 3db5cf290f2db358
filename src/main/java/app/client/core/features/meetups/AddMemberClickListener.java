/*
 * Builds a plain-text send intent whose text is the group invite string filled with the meetup
 * title and CopyInviteLinkClickListener's invite link, and offers it through a chooser titled with
 * the add-members string.
 */
package app.client.core.features.meetups;

import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * "Add members": offers the group's invite link to the apps that can send it.
 */
public class AddMemberClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public AddMemberClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The title falls back to an empty string while the meetup's data has not loaded.
        String title = activity.meetupData == null ? "" : activity.meetupData.getTitle();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.group_invite_text, title,
                        CopyInviteLinkClickListener.inviteLink(activity, activity.meetupId)));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.group_add_members)));
    }
}
