package app.client.core.features.meetups;

import android.widget.PopupMenu;

import android.view.View;

/**
 * The room's menu closed: its icon is no longer shown pressed.
 */
public class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final View menuIcon;

    public MenuDismissListener(View menuIcon) {
        this.menuIcon = menuIcon;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        menuIcon.setSelected(false);
    }
}
