package app.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.google.gson.JsonObject;

/**
 * A picked region becomes the area: its name fills the field without a new search, the list closes
 * and the area counts as valid, which enables Next (and, during onboarding, submits).
 */
public final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectAreaActivity activity;

    public AreaItemClickListener(CollectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject place = activity.suggestionAdapter.predictions.get(position).getAsJsonObject();
        activity.selectedPlace = place;
        String name = activity.extractAreaName(place);
        activity.pendingArea = name;
        activity.autoCompleteEnabled = false;
        activity.areaEditText.setText(name);
        activity.areaEditText.setSelection(name.length());
        activity.setSuggestionsVisible(false);
        activity.hideKeyboard();
        activity.hasValidArea = true;
        activity.refreshNextAction();
    }
}
