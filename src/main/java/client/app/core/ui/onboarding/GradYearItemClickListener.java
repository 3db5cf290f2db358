/*
 * Handles a tap in CollectSchoolActivity's graduation year list: the tapped JSON item's string
 * goes into the year field, the list closes and the next action is re-evaluated.
 */
package client.app.core.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;
import com.google.gson.JsonElement;

/** Picks the year the user finished school. */
public class GradYearItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectSchoolActivity activity;

    public GradYearItemClickListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.schoolYear.setText(((JsonElement) activity.gradYearAdapter.getItem(position)).getAsString());
        // Once set, a later school pick no longer reopens the year list.
        activity.yearFilled = true;
        activity.setYearSuggestionsShown(false);
        activity.refreshNextAction();
    }
}
