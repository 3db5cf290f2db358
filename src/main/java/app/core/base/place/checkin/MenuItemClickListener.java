/*
 * Handles the header popup menu's choices: the invite item opens ServiceManager's invite flow, and
 * the feedback item starts the feedback activity by class name.
 */
package app.core.base.place.checkin;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

/**
 * The header's menu: invite friends, or send feedback.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * A class name string, started with setClassName, so no compile-time reference to that
     * activity is needed.
     */
    private static final String FEEDBACK_SCREEN = "com.fenroza.app.common.activity.UserFeedbackActivity";

    public final Activity activity;

    public MenuItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the item as handled. Any other id returns false, which leaves it to
        // PopupMenu's default handling.
        if (item.getItemId() == R.id.menu_invite_friends) {
            ServiceManager.openInvite(activity);
            return true;
        }
        if (item.getItemId() == R.id.menu_send_feedback) {
            activity.startActivity(new Intent().setClassName(activity, FEEDBACK_SCREEN));
            return true;
        }
        return false;
    }
}
