package core.app.main.features.posts.create;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

import core.data.model.DataObject;

/**
 * A picked place suggestion becomes the place of occurrence (kept as the form's helper record);
 * the suggestions close without searching again.
 */
public class LocationSuggestionClickListener {
    public final CreateCitizenNewsActivity activity;

    public LocationSuggestionClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    public void onPlaceSelected(DataObject place) {
        activity.helper = place;
        activity.autoSuggestEnabled = false;
        activity.editTextIncidentPlace.setText(place.getString("name"));
        activity.editTextIncidentPlace.setSelection(activity.editTextIncidentPlace.getText().length());
        activity.autoSuggestEnabled = true;
        activity.setLocationSuggestionVisible(false);
        activity.updateSubmitButtonState();
    }
}
