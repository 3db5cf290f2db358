package core.app.main.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * A tap on the time of occurrence: opens the date picker, then the time picker.
 */
public class TimeContainerClickListener implements View.OnClickListener {
    public final CreateCitizenNewsActivity activity;

    public TimeContainerClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.showDatePicker();
    }
}
