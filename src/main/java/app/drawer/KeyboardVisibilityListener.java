/*
 * Detects the soft keyboard on every global layout pass by comparing the window's visible frame
 * with the display height. It records the result in the host activity's keyboardVisible and
 * keyboardHeight fields. The callback fires only when visibility changes, not on each pass.
 */
package app.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseActivity host;
    public final View rootView;
    public final BaseActivity.KeyboardCallback callback;

    public KeyboardVisibilityListener(final BaseActivity host, final View rootView, final BaseActivity.KeyboardCallback callback) {
        this.host = host;
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // Screen height not covered by the visible frame (minus the status bar) is taken as the keyboard height
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) host.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int keyboardHeight = metrics.heightPixels - (r.bottom - r.top);
        // The status bar height is looked up by its system dimen name; if that resource is missing
        // (id 0), nothing is subtracted and the gap includes the bar.
        int resourceId = host.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            keyboardHeight -= host.getResources().getDimensionPixelSize(resourceId);
        }

        // A gap over 100 px counts as a keyboard. With a 2000 px display and a 60 px status bar,
        // no keyboard gives a 1940 px frame and a gap of 0. A 1100 px frame gives 2000 - 1100 - 60
        // = 840, which counts as shown.
        if (keyboardHeight > 100) {
            if (!host.keyboardVisible) {
                host.keyboardVisible = true;
                // The height is stored only on the hidden-to-shown transition, so a resize while
                // the keyboard stays open leaves keyboardHeight unchanged.
                host.keyboardHeight = keyboardHeight;
                callback.onVisibilityChanged(true);
            }
        } else if (host.keyboardVisible) {
            host.keyboardVisible = false;
            // Hiding resets the stored height to 0 before the callback runs.
            host.keyboardHeight = 0;
            callback.onVisibilityChanged(false);
        }
    }
}
