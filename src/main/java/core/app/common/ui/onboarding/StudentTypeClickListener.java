/*
 * Records STUDENT as the selected relation on the college-relation step and redraws the choices;
 * the admin and alumni listeners write the same field, so the last tap wins.
 */
package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectCollegeRelationActivity;

/** Chooses "STUDENT" as the user's relation to the college. */
public class StudentTypeClickListener implements View.OnClickListener {
    private final CollectCollegeRelationActivity activity;

    public StudentTypeClickListener(CollectCollegeRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedType = "STUDENT";
        activity.updateTypeSelectionUi();
    }
}
