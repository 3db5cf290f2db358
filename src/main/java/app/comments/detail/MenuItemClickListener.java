package app.comments.detail;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.event.CreateEventActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The meetup page's menu: delete and leave ask first; edit opens the event or meetup form for this
 * meetup (the page reloads it when the form reports RESULT_OK); notify community opens the admin's
 * push form; push to / remove from web changes where the meetup is shown.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    /** Request code of the edit forms; the page reloads the meetup on their RESULT_OK. */
    public static final int REQUEST_EDIT = 32;

    public final MeetupDetailsActivity activity;

    public MenuItemClickListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete_meetup) {
            activity.showConfirmDialog(true);
        } else if (id == R.id.leave_meetup) {
            activity.showConfirmDialog(false);
        } else if (id == R.id.edit_meetup) {
            Intent intent;
            if (activity.meetup.isAdminCreated()) {
                intent = new Intent(activity, CreateEventActivity.class).putExtra("MEETUP_EVENT_ID", activity.meetupId);
            } else {
                intent = new Intent(activity, CreateMeetupActivity.class)
                        .putExtra("argPostId", activity.meetupId)
                        .putExtra("argMeetupEditFromDetailScreen", true);
            }
            activity.startActivityForResult(intent, REQUEST_EDIT);
        } else if (id == R.id.notify_community) {
            activity.startActivity(new Intent().setClassName(activity, "com.fenroza.app.features.account.NotifyCommunityActivity").putExtra("ARG_MEETUP_ID", activity.meetupId));
        } else if (id == R.id.push_to_web || id == R.id.remove_from_web) {
            final boolean push = id == R.id.push_to_web;
            (push ? ServiceManager.api.pushToWeb(activity.meetupId, "MEETUP")
                    : ServiceManager.api.removeFromWeb(activity.meetupId, "MEETUP")).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement body, Response<JsonElement> response) {
                    if (ServiceManager.isSuccessful(body, response)) {
                        activity.meetup.setPushedToWeb(push);
                        FenrozaApp.showToast(activity, push ? R.string.toast_pushed_to_web : R.string.toast_removed_from_web);
                    }
                }
            });
        } else {
            return false;
        }
        return true;
    }
}
