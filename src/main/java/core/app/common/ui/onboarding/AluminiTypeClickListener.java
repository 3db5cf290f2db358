/*
 * Records ALUMNI as the selected relation on the college-relation step and redraws the choices;
 * the student and admin listeners write the same field, so the last tap wins.
 */
package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectCollegeRelationActivity;

/** Chooses "ALUMNI" as the user's relation to the college. */
public class AluminiTypeClickListener implements View.OnClickListener {
    private final CollectCollegeRelationActivity activity;

    public AluminiTypeClickListener(CollectCollegeRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedType = "ALUMNI";
        activity.updateTypeSelectionUi();
    }
}
