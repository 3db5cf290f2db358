package core.app.common.screens.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;

/**
 * A tap on the dimmed backdrop behind the activity picker closes the picker.
 */
public class BackdropClickListener implements View.OnClickListener {
    public final BottomSheetActivityPicker picker;

    public BackdropClickListener(BottomSheetActivityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.hide();
    }
}
