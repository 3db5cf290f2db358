/*
 * When the header's popup menu is dismissed, the menu icon is reset to the header_menu drawable.
 */
package app.core.base.place.checkin;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.ff21.community.R;

/**
 * The header's menu closed: its icon shows unpressed again.
 */
public class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final Activity activity;
    public final ImageView menuIcon;

    public MenuDismissListener(Activity activity, ImageView menuIcon) {
        this.activity = activity;
        this.menuIcon = menuIcon;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        // This runs on every dismissal, whether an item was picked or the menu was closed.
        menuIcon.setImageResource(R.drawable.header_menu);
    }
}
