package core.app.base.features.groupsearch;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * Hands each change of the search field to the screen's search.
 */
public class SearchTextWatcher implements TextWatcher {
    public final GroupSearchActivity activity;

    public SearchTextWatcher(GroupSearchActivity activity) {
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
        if (activity.searchListener instanceof GroupSearchListener) {
            ((GroupSearchListener) activity.searchListener).onSearch(s.toString());
        }
    }
}
