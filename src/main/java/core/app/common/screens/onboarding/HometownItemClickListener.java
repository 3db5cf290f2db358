package core.app.common.screens.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.google.gson.JsonObject;

/**
 * A picked city becomes the hometown: its main text fills the field without a new search, the
 * list closes and the hometown counts as set, which enables Next (and, during onboarding, submits).
 */
public final class HometownItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectHomeTownActivity activity;

    public HometownItemClickListener(CollectHomeTownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject place = activity.suggestionAdapter.suggestions.get(position).getAsJsonObject();
        activity.selectedPlace = place;
        String name = place.getAsJsonObject("structured_formatting").get("main_text").getAsString();
        activity.selectedHometown = name;
        activity.suggestionsEnabled = false;
        activity.homeTownEditText.setText(name);
        activity.homeTownEditText.setSelection(name.length());
        activity.setSuggestionsVisible(false);
        activity.hideKeyboard();
        activity.hasPresetHometown = true;
        activity.updateNextAction();
    }
}
