/*
 * Lets the keyboard's search key start a news search on the activity.
 */
package core.app.main.feature.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.search.NewsSearchActivity;

/**
 * The keyboard's search key starts a new news search.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    private final NewsSearchActivity activity;

    public EditorActionListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled; every other action returns false, so the
        // TextView's default handling still runs for it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.submitSearch();
            return true;
        }
        return false;
    }
}
