/*
 * Clears the group search field when the clear icon is tapped.
 */
package core.app.base.features.groupsearch;

import android.view.View;

import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * Empties the search field, which shows every group again.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final GroupSearchActivity activity;

    public ClearSearchClickListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the text is set here; this listener touches neither the list nor the icon.
        activity.editTextSearch.setText("");
    }
}
