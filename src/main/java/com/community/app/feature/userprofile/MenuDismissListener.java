/*
 * Listens for the profile popup menu closing and sets the options button's alpha back to 1, so the
 * button ends fully opaque after every dismissal.
 */
package com.community.app.feature.userprofile;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.fenroza.app.features.userprofile.UserProfileActivity;

/** The profile's menu closed: its button is shown at full strength again. */
public class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final UserProfileActivity activity;
    public final View optionsButton;

    public MenuDismissListener(UserProfileActivity activity, View optionsButton) {
        this.activity = activity;
        this.optionsButton = optionsButton;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        // Runs whether the menu closed because an item was picked or because the user tapped
        // outside it.
        optionsButton.setAlpha(1f);
    }
}
