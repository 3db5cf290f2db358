package app.core.base.place.checkin;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * While the keyboard is up the "people here" button makes room for the composer; it comes back
 * with the keyboard down.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BusinessPlaceActivity activity;
    private boolean keyboardShown;

    public KeyboardVisibilityListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        boolean shown = root.getRootView().getHeight() - visible.bottom > 100 * activity.getResources().getDisplayMetrics().density;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            activity.checkinPeopleButton.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }
}
