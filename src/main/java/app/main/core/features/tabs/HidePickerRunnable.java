package app.main.core.features.tabs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Hides the activity picker once the chosen activity's screen is open.
 */
public class HidePickerRunnable implements Runnable {
    private final TabScreenActivity activity;

    public HidePickerRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activitiesBottomSheet.hide();
    }
}
