/*
 * Feeds each finished edit of the group search field into the screen's local filter of loaded
 * groups.
 */
package core.app.base.features.groupsearch;

import android.text.Editable;

import app.util.SimpleTextWatcher;

import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * Hands each change of the search field to the screen's search.
 */
public class SearchTextWatcher extends SimpleTextWatcher {
    public final GroupSearchActivity activity;

    public SearchTextWatcher(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other kind of search listener is skipped, so the cast below cannot fail.
        if (activity.searchListener instanceof GroupSearchListener) {
            ((GroupSearchListener) activity.searchListener).onSearch(s.toString());
        }
    }
}
