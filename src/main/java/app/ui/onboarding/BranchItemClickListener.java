/*
 * Fills the field-of-study input with the tapped entry from the branch list, marks it valid and
 * closes the list.
 */
package app.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/** Picks a field of study from the stream's list. */
public class BranchItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectCollegeBranchActivity activity;

    public BranchItemClickListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String branch = (String) activity.branchAdapter.getItem(position);
        activity.branchName.setText(branch);
        // The flag is set before updateNextActionState runs, so the Next action sees the new
        // value.
        activity.branchNameValid = true;
        // Closing the list keeps it from covering the filled field.
        activity.setBranchPanelVisible(false);
        activity.updateNextActionState();
    }
}
