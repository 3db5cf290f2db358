package core.app.common.screens.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.prefs.AppConfig;

/**
 * A tap on the chosen activity of the meetup form opens the activity picker sheet with the
 * community's activities.
 */
public class ActivityContainerClickListener implements View.OnClickListener {
    public final BottomSheetActivityPicker picker;

    public ActivityContainerClickListener(BottomSheetActivityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.behavior == null) {
            picker.setupBehavior();
        }
        picker.adapter.activities = AppConfig.activities;
        picker.adapter.notifyDataSetChanged();
        picker.setVisibility(View.VISIBLE);
        picker.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
