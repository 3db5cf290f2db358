/*
 * Undoes the dimming that OptionsMenuClickListener puts on the menu button, however the popup
 * closes.
 */
package app.shared.core.ui.posts.details;

import android.view.View;
import android.widget.PopupMenu;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** The post menu closed: its button looks idle again. */
public class OptionsMenuDismissListener implements PopupMenu.OnDismissListener {
    public final PostDetailActivity activity;
    public final View anchor;

    public OptionsMenuDismissListener(PostDetailActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        // Full opacity is the button's resting look.
        anchor.setAlpha(1f);
    }
}
