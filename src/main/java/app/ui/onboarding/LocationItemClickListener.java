/*
 * Fills the location field with the tapped campus row's text, marks the location valid, hides the
 * suggestion panel and asks the activity to recheck its next action.
 */
package app.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/** Picks the campus. */
public class LocationItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectCollegeBranchActivity activity;

    public LocationItemClickListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter row at the tapped position is cast to String, so locationAdapter must hold
        // plain strings.
        activity.location.setText((String) activity.locationAdapter.getItem(position));
        activity.locationValid = true;
        activity.setLocationPanelVisible(false);
        activity.updateNextActionState();
    }
}
