package app.features.discovery;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** The suggestions show while the search box has focus and text, and go when it loses focus. */
public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final DiscoverPeopleActivity activity;

    public SearchFocusChangeListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean hasText = activity.clearFocusEditTextSearch.getText().toString().trim().length() > 0;
        activity.updateAutoSuggestVisibility(hasFocus && hasText && activity.autoSuggestAdapter.getCount() > 0);
    }
}
