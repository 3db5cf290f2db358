package app.features.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * A tapped suggestion becomes the search: its text is what is searched for and its type (name,
 * workplace, college, home town) narrows the match.
 */
public class AutoSuggestItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoverPeopleActivity activity;

    public AutoSuggestItemClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject suggestion = activity.autoSuggestAdapter.suggestionList.get(position).getAsJsonObject();
        String text = suggestion.get("text").getAsString();
        activity.searchQueryPrimary = text;
        activity.searchQuerySecondary = suggestion.get("type").getAsString();
        activity.hasSearched = true;
        activity.clearFocusEditTextSearch.setText(text);
        activity.clearFocusEditTextSearch.setSelection(text.length());
        activity.resetSearch();
        activity.searchPeople(activity.searchQueryPrimary, activity.searchQuerySecondary);
    }
}
