package app.core.main.features.school;

import android.app.Activity;
import android.view.View;

/** The school search's back arrow: leaves the search without a school. */
public class SchoolBackClickListener implements View.OnClickListener {
    private final Activity activity;

    public SchoolBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
