/*
 * Prepares and shows the profile's popup menu on each tap of the options button, so that its items
 * match the activity's current user. Unfriend shows only when the chat status is APPROVED. The
 * block item reads block or unblock depending on who blocked, and the admin item reads make or
 * remove admin. The button is dimmed to half alpha as the menu opens.
 */
package com.community.app.feature.userprofile;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.community.app.constants.ChatStatus;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * The profile's menu button: fits the menu to the user as they are now (unfriend only once
 * connected, block or unblock, make or remove admin) and opens it, dimming the button meanwhile.
 */
public class HeaderMenuClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;
    public final MenuItem markAsAdmin;
    public final MenuItem unfriendItem;
    public final MenuItem blockItem;
    public final ImageView optionsButton;
    public final PopupMenu popupMenu;

    public HeaderMenuClickListener(UserProfileActivity activity, MenuItem markAsAdmin, MenuItem unfriendItem,
                                   MenuItem blockItem, ImageView optionsButton, PopupMenu popupMenu) {
        this.activity = activity;
        this.markAsAdmin = markAsAdmin;
        this.unfriendItem = unfriendItem;
        this.blockItem = blockItem;
        this.optionsButton = optionsButton;
        this.popupMenu = popupMenu;
    }

    @Override
    public void onClick(View v) {
        // Taps before the profile user is loaded are ignored.
        if (activity.user == null) return;
        unfriendItem.setVisible(ChatStatus.APPROVED.get().equals(activity.user.chatStatus));
        // This is true only when blockedBy names the signed-in user. If the other user did the
        // blocking, the item still reads block.
        boolean blockedByMe = activity.user.blockedBy != null && UserPrefs.isCurrentUserId(activity.user.blockedBy);
        blockItem.setTitle(blockedByMe ? R.string.unblock : R.string.block);
        markAsAdmin.setTitle(activity.user.isAdmin ? R.string.remove_admin : R.string.make_admin);
        optionsButton.setAlpha(0.5f);
        popupMenu.show();
    }
}
