/*
 * Turns the keyboard's search or done key into a people search, storing the trimmed text as the
 * primary query with an empty secondary one, then resetting and searching.
 */
package app.features.discovery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** The keyboard's search key searches for the typed text as a whole (no kind of match). */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DiscoverPeopleActivity activity;

    public SearchEditorActionListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves every other editor action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false;
        String query = v.getText().toString().trim();
        // Blank text still consumes the key but starts no search.
        if (query.isEmpty()) return true;
        activity.searchQueryPrimary = query;
        activity.searchQuerySecondary = "";
        activity.hasSearched = true;
        activity.resetSearch();
        activity.searchPeople(query, "");
        return true;
    }
}
