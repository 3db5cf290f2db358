package core.app.main.features.posts.create;

import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * The time of occurrence is picked, not typed: lifting a finger from the field opens the date
 * picker instead of the keyboard.
 */
public class TimeFieldTouchListener implements View.OnTouchListener {
    public final CreateCitizenNewsActivity activity;

    public TimeFieldTouchListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.hideKeyboard();
            activity.showDatePicker();
        }
        return true;
    }
}
