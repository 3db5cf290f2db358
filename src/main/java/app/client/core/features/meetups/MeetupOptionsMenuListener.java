/*
 * Handles the room's popup menu by item id. Depending on the item, it opens the edit screen or the
 * member manager, makes an API call that freezes, mutes or leaves the group, or copies the invite
 * link. Every action needs meetupData to be loaded; without it, and for any unknown id, the click
 * is reported as unhandled by returning false. API calls run asynchronously and act on the
 * activity only from their success callbacks.
 */
package app.client.core.features.meetups;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.groups.GroupMemberListActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.network.interceptor.ApiCallback;
import app.view.listeners.events.MessageNotificationEvent;
import retrofit2.Response;

/**
 * The room's menu: edit the group and manage its members (its admins), freeze or unfreeze the
 * chat (admins), mute or unmute it, leave it, copy its invite link.
 */
public class MeetupOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Request code passed with the edit screen, so that its result can be told apart when it comes
     * back to the activity.
     */
    public static final int REQUEST_EDIT_GROUP = 8564;

    public final LiveMeetupActivity activity;

    public MeetupOptionsMenuListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.meetupData == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.edit_group) {
            // The edit screen is addressed by class name and started in edit mode, with the
            // current title, description, image and type filled in.
            Intent intent = new Intent().setClassName(activity, "com.fenroza.app.features.groups.CreateGroupActivity")
                    .putExtra("IN_EDIT_MODE", true)
                    .putExtra("MEETUP_ID", activity.meetupData.getId())
                    .putExtra("GROUP_TITLE", activity.meetupData.getTitle())
                    .putExtra("GROUP_DESCRIPTION", activity.meetupData.getText())
                    .putExtra("GROUP_IMAGE", activity.meetupData.getImage())
                    .putExtra("KEY_MEETUP_TYPE", activity.meetupData.getMeetupType());
            activity.startActivityForResult(intent, REQUEST_EDIT_GROUP);
            return true;
        }
        if (id == R.id.manage_members) {
            // The member list gets the same group fields plus a MANAGE_MEMBERS flag.
            Intent intent = new Intent(activity, GroupMemberListActivity.class)
                    .putExtra("GROUP_ID", activity.meetupData.getId())
                    .putExtra("GROUP_IMAGE", activity.meetupData.getImage())
                    .putExtra("GROUP_TITLE", activity.meetupData.getTitle())
                    .putExtra("GROUP_DESCRIPTION", activity.meetupData.getText())
                    .putExtra("MANAGE_MEMBERS", true);
            activity.startActivity(intent);
            return true;
        }
        if (id == R.id.freeze_chat) {
            // Toggles access: ADMIN_ONLY in any letter case becomes ALL, and anything else,
            // including null, becomes ADMIN_ONLY.
            String access = "ADMIN_ONLY".equalsIgnoreCase(activity.meetupData.getChatAccess()) ? "ALL" : "ADMIN_ONLY";
            ServiceManager.api.setChatAccess(activity.meetupId, access).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement body, Response<JsonElement> response) {
                    if (ServiceManager.isSuccessful(body, response)) {
                        // The toast follows the access that was requested, not anything read from
                        // the response; loadMeetup(true) then fetches the room again.
                        Toast.makeText(activity, "ADMIN_ONLY".equals(access) ? R.string.group_chat_frozen : R.string.group_chat_unfrozen, Toast.LENGTH_SHORT).show();
                        activity.loadMeetup(true);
                    } else {
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return true;
        }
        if (id == R.id.mute_group || id == R.id.unmute_group) {
            // One handler covers both items; mute is true only for mute_group.
            final boolean mute = id == R.id.mute_group;
            ServiceManager.api.muteGroup(activity.meetupId, mute).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement body, Response<JsonElement> response) {
                    if (ServiceManager.isSuccessful(body, response)) {
                        // On success the menu swaps to offer the opposite action; a failed call
                        // shows nothing and leaves both items as they were.
                        activity.muteMenuItem.setVisible(!mute);
                        activity.unmuteMenuItem.setVisible(mute);
                        Toast.makeText(activity, mute ? R.string.group_muted : R.string.group_unmuted, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return true;
        }
        if (id == R.id.leave_group) {
            ServiceManager.api.leaveGroup(activity.meetupId).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement body, Response<JsonElement> response) {
                    if (ServiceManager.isSuccessful(body, response)) {
                        Toast.makeText(activity, R.string.group_left, Toast.LENGTH_SHORT).show();
                        // Before the screen finishes, an event is posted on the default EventBus
                        // so that any subscriber learns of the change.
                        EventBus.getDefault().post(new MessageNotificationEvent(true));
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return true;
        }
        if (id == R.id.copy_link) {
            // Runs the same copy-to-clipboard path as the dedicated button, without a view.
            new CopyInviteLinkClickListener(activity).onClick(null);
            return true;
        }
        return false;
    }
}
