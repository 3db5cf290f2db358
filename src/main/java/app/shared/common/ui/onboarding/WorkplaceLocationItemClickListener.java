/*
 * Copies the tapped row's text from the location adapter's items into the location field, hides
 * the list and rechecks whether Next may be enabled.
 */
package app.shared.common.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * A picked location fills the location field and closes the list.
 */
public final class WorkplaceLocationItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceLocationItemClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.jobLocation.setText(activity.jobLocationAdapter.items.get(position).getAsString());
        activity.setJobLocationSuggestionsVisible(false);
        // Runs after the field changes, so the Next button reflects the newly filled location.
        activity.updateNextButtonState();
    }
}
