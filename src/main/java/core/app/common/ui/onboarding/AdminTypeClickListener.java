/*
 * Records ADMIN as the selected relation on the college-relation step and redraws the choices; the
 * other type listeners write the same field, so the last tap wins.
 */
package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectCollegeRelationActivity;

/** Chooses "ADMIN" as the user's relation to the college. */
public class AdminTypeClickListener implements View.OnClickListener {
    private final CollectCollegeRelationActivity activity;

    public AdminTypeClickListener(CollectCollegeRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedType = "ADMIN";
        activity.updateTypeSelectionUi();
    }
}
