/*
 * Resets the browser menu's anchor icon to the gray three-dot drawable each time the popup is
 * dismissed, however the popup was closed. The image view is the only state it keeps.
 */
package app.drawer;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ff21.community.R;
import com.fenroza.app.common.activity.BrowserActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ImageView imageView;

    public PopupDismissListener(BrowserActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        imageView.setImageResource(R.drawable.three_dots_gray);
    }
}
