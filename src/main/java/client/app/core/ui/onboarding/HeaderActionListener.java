/*
 * Routes a click on the edit header's action to CollectSchoolActivity.submitSchool, the same save
 * that the year field's Done key triggers.
 */
package client.app.core.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The edit header's action: saves the school. */
public class HeaderActionListener implements View.OnClickListener {
    private final CollectSchoolActivity activity;

    public HeaderActionListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSchool();
    }
}
