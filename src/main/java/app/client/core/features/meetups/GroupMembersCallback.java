/*
 * Fills the room's member strip from a members API response. It clears the old avatars, adds one
 * small round avatar for each returned user with their edges overlapping, and sets the member
 * count label. A missing or failed response, or a screen without the strip, leaves the strip as it
 * was.
 */
package app.client.core.features.meetups;

import android.view.ViewGroup;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.List;

import app.meetups.model.ListResponseWrapper;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * The first page of the group's members: their pictures in the member strip (a tap opens the
 * member list) and how many they are.
 */
public class GroupMembersCallback extends ApiCallback<ListResponseWrapper<User>> {
    public final LiveMeetupActivity activity;

    public GroupMembersCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResponseWrapper<User> body, Response<ListResponseWrapper<User>> response) {
        if (body == null || !body.isSuccess() || body.getData() == null || activity.groupChatMembers == null) {
            return;
        }
        List<User> members = body.getData();
        // Clearing first keeps a repeated load from stacking a second set of avatars.
        activity.groupChatMembers.removeAllViews();
        int size = AppUtils.dpToPx(activity.getResources(), 28);
        // Each avatar overlaps its neighbour by a third of its size; for example, if 28 dp
        // converts to 84 px the overlap is 28 px.
        activity.groupChatMembers.setOverlap(size / 3);
        for (User member : members) {
            CircularImageView avatar = new CircularImageView(activity);
            avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            avatar.setBorderWidth(AppUtils.dpToPx(activity.getResources(), 1));
            avatar.setBorderColor(activity.getResources().getColor(R.color.chat_member_border, null));
            AppUtils.loadProfileImage(avatar, member.profilePicture);
            // All avatars share the activity's single click listener.
            avatar.setOnClickListener(activity.clickListenerHolder);
            activity.groupChatMembers.addView(avatar);
        }
        // The count is the largest of the two server totals and the number of users on this page:
        // a page of 5 with totals 0 and 40 shows 40, and with both totals 0 it shows 5.
        int total = Math.max(body.getTotalUsers(), Math.max(body.getTotalCount(), members.size()));
        activity.groupChatMembersCount.setText(activity.getResources().getQuantityString(R.plurals.group_members_count, total, total));
    }
}
