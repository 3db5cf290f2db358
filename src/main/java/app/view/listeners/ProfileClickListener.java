/*
 * Routes a tap on a feed post's author. The creator id is read from the post at click time. If
 * UserPrefs.isCurrentUserId accepts it, the tab screen opens at tab 3; otherwise the profile
 * screen opens for that id.
 */
package app.view.listeners;

import android.content.Context;
import android.view.View;

import app.meetups.model.FeedPost;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final Context context;
    public final FeedPost item;

    public ProfileClickListener(Context context, FeedPost item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        Context context = this.context;
        String id = this.item.getCreatedBy().id;
        if (UserPrefs.isCurrentUserId(id)) {
            TabScreenActivity.startWithTab(context, 3);
        } else {
            UserProfileActivity.startWithUserId(context, id);
        }
    }
}
