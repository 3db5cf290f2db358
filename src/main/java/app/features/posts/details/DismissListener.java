package app.features.posts.details;

import android.view.View;
import android.widget.PopupMenu;

/** The news menu closed: its button looks idle again. */
public class DismissListener implements PopupMenu.OnDismissListener {
    public final View anchor;

    public DismissListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        anchor.setAlpha(1f);
    }
}
