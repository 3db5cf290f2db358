package app.core.base.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectHeadQuarter;
import com.google.gson.JsonObject;

/**
 * A picked city becomes the headquarters: its main text fills the field without a new search, the
 * list closes and Next is enabled.
 */
public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectHeadQuarter activity;

    public SuggestionItemClickListener(CollectHeadQuarter activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject place = activity.suggestionAdapter.places.get(position).getAsJsonObject();
        activity.selectedPlace = place;
        String name = place.getAsJsonObject("structured_formatting").get("main_text").getAsString();
        activity.suppressSearch = false;
        activity.headquarterEditText.setText(name);
        activity.headquarterEditText.setSelection(name.length());
        activity.setSuggestionsVisible(false);
        activity.hideKeyboard();
        activity.hasSavedPlace = true;
        activity.updateNextEnabled();
    }
}
