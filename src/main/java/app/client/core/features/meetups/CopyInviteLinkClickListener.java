/*
 * Puts the room's invite link on the clipboard as plain text labelled "invite" and confirms it
 * with a short toast. The link is a string resource filled in with the meetup id, and the static
 * inviteLink lets other code build the same link without a click.
 */
package app.client.core.features.meetups;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Copies the group's invite link.
 */
public class CopyInviteLinkClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public CopyInviteLinkClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    /** The link that opens the group in the app. */
    public static String inviteLink(Context context, String meetupId) {
        return context.getString(R.string.group_invite_link, meetupId);
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view argument is never read, so callers such as the room menu can call
        // onClick(null).
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", inviteLink(activity, activity.meetupId)));
        Toast.makeText(activity, R.string.group_invite_link_copied, Toast.LENGTH_SHORT).show();
    }
}
