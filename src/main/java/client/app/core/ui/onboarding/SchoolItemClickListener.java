package client.app.core.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Picks a school from the suggestions; the year list opens next when no year is set. */
public class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectSchoolActivity activity;

    public SchoolItemClickListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.schoolAdapter.getCount()) {
            // The footer row has its own listener.
            return;
        }
        JsonObject school = ((JsonElement) activity.schoolAdapter.getItem(position)).getAsJsonObject();
        activity.selectedSchool = school;
        activity.suppressTextWatcher = false;
        activity.fillSchool(school);
        if (!activity.yearFilled) {
            activity.setYearSuggestionsShown(true);
        }
        activity.refreshNextAction();
    }
}
