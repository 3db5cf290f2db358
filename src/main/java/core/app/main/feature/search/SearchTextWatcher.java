/*
 * Reacts only after each edit: an empty search field brings the activity's search history back.
 */
package core.app.main.feature.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.search.NewsSearchActivity;

/**
 * Clearing the search field brings back the recent searches.
 */
public class SearchTextWatcher implements TextWatcher {
    private final NewsSearchActivity activity;

    public SearchTextWatcher(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length zero covers both a full clear and deleting the last character; the null check
        // skips screens whose history adapter is not set up yet.
        if (s.length() == 0 && activity.searchHistoryAdapter != null) {
            activity.showSearchHistory();
        }
    }
}
