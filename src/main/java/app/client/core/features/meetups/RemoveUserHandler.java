package app.client.core.features.meetups;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;

import org.json.JSONObject;

import app.prefs.UserPrefs;

/**
 * Someone was removed from the room ({room_id, user_id}). The removed user is told and leaves the
 * screen; everyone else sees the member strip refreshed.
 */
public class RemoveUserHandler implements Runnable {
    public final LiveMeetupActivity activity;
    public final Object[] args;

    public RemoveUserHandler(LiveMeetupActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        JSONObject json = MeetupMessageHandler.roomPayload(activity, args);
        if (json == null) {
            return;
        }
        if (UserPrefs.isCurrentUser(json.optString("user_id"))) {
            Toast.makeText(activity, R.string.removed_from_group, Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (activity.meetupData != null) {
            activity.groupChatMembers.removeAllViews();
            ServiceManager.api.getUsersGoingToMeetupSerialised(activity.meetupId, 1).enqueue(new GroupMembersCallback(activity));
        }
    }
}
