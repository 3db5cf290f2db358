package app.search;

import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

/**
 * The top row of the search suggestions: searches the text typed so far.
 */
public class SearchHeaderClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    public SearchHeaderClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPosition = -1;
        activity.performSearch();
    }
}
