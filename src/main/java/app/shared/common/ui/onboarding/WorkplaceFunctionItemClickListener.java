package app.shared.common.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * A picked job function fills the field and closes the list. "Others" turns the field into free
 * text for the user's own job function.
 */
public final class WorkplaceFunctionItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceFunctionItemClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String designation = activity.jobFunctionAdapter.items.get(position).getAsString();
        if (designation.equals("Others")) {
            activity.setDesignationMode((byte) 101);
        } else {
            activity.jobDesignation.setText(designation);
            activity.setJobFunctionSuggestionsVisible(false);
        }
        activity.updateNextButtonState();
    }
}
