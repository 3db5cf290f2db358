package app.main.core.features.tabs;

import android.view.View;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * A tap on the dimmed backdrop closes the activity picker.
 */
public class BackdropClickListener implements View.OnClickListener {
    private final TabScreenActivity activity;

    public BackdropClickListener(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activitiesBottomSheet.hide();
    }
}
