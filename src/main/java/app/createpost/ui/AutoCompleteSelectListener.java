/*
 * When a suggestion is clicked, saves both the search box's current text and the chosen suggestion
 * to the activity's recent searches, then starts a search for the suggestion, reaching the
 * activity through the MentionCallback that created this listener.
 */
package app.createpost.ui;

import app.search.AutoSuggestAdapter;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

public class AutoCompleteSelectListener implements AutoSuggestAdapter.OnSuggestionClickListener {
    public final MentionCallback callback;

    public AutoCompleteSelectListener(MentionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuggestionClick(String selectedString) {
        callback.activity.recentSearches.add(callback.activity.searchEditText.getText().toString());
        callback.activity.recentSearches.add(selectedString);
        CreateAdminPostActivity.startSearch(callback.activity, selectedString);
    }
}
