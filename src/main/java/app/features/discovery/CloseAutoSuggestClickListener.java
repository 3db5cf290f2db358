package app.features.discovery;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import java.util.ArrayList;

/**
 * The search box's close icon: clears the search and its suggestions; after a search was made,
 * the list goes back to what the screen showed before it.
 */
public class CloseAutoSuggestClickListener implements View.OnClickListener {
    public final DiscoverPeopleActivity activity;

    public CloseAutoSuggestClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearFocusEditTextSearch.setText("");
        activity.clearFocusEditTextSearch.clearFocus();
        activity.updateAutoSuggestVisibility(false);
        activity.imageViewCloseAutoSuggestList.setVisibility(View.GONE);
        activity.hideKeyboard();
        activity.searchQueryPrimary = "";
        activity.searchQuerySecondary = "";
        if (activity.hasSearched) {
            activity.hasSearched = false;
            activity.pageNumber = 0;
            activity.isPulsarShowing = false;
            DiscoverPeopleActivity.setLoadingState(activity, false);
            activity.peopleAdapter.items = new ArrayList<User>();
            activity.peopleAdapter.notifyDataSetChanged();
            activity.loadingLayout.startPulse();
            activity.loadInitialContent();
        }
    }
}
