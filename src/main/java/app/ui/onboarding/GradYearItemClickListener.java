/*
 * Fills the year input with the tapped entry, marks it valid and closes the year list.
 */
package app.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/** Picks the year of admission. */
public class GradYearItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectCollegeBranchActivity activity;

    public GradYearItemClickListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gradYear.setText((String) activity.gradYearAdapter.getItem(position));
        // Set before updateNextActionState runs, so the Next action's state reflects the pick.
        activity.gradYearValid = true;
        activity.setGradYearPanelVisible(false);
        activity.updateNextActionState();
    }
}
