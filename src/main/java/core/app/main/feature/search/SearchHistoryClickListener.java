package core.app.main.feature.search;

import com.fenroza.app.features.search.NewsSearchActivity;

/**
 * A tapped recent search: puts the query back in the search field and searches it again.
 */
public class SearchHistoryClickListener {
    private final NewsSearchActivity activity;

    public SearchHistoryClickListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    public void onHistoryClick(String query) {
        activity.editTextSearch.setText(query);
        activity.editTextSearch.setSelection(query.length());
        activity.submitSearch();
    }
}
