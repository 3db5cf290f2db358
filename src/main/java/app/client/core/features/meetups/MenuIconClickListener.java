/*
 * Opens the room's popup menu from its icon, hiding the keyboard first so the menu is not drawn
 * over by it.
 */
package app.client.core.features.meetups;

import android.view.View;
import android.widget.PopupMenu;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * The room's menu icon: shown pressed while its menu is open.
 */
public class MenuIconClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;
    public final View menuIcon;
    public final PopupMenu popup;

    public MenuIconClickListener(LiveMeetupActivity activity, View menuIcon, PopupMenu popup) {
        this.activity = activity;
        this.menuIcon = menuIcon;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        // The icon stays selected until something calls setSelected(false), as MenuDismissListener
        // does when the menu closes.
        menuIcon.setSelected(true);
        popup.show();
    }
}
