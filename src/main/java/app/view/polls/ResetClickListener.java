/*
 * Empties the picked topics, unchecks every chip and updates the done icon; the list itself is
 * reloaded only through Done.
 */
package app.view.polls;

import android.view.View;
import android.widget.CheckedTextView;

import com.fenroza.app.features.polls.PollsActivity;

/** Clears the topic filter in the popup: no chip stays checked. */
public class ResetClickListener implements View.OnClickListener {
    public final PollsActivity activity;

    public ResetClickListener(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedTopics.clear();
        // The chip list may not exist yet; every child in it is treated as a CheckedTextView.
        if (activity.filterScrollList != null) {
            for (int i = 0; i < activity.filterScrollList.getChildCount(); i++) {
                ((CheckedTextView) activity.filterScrollList.getChildAt(i)).setChecked(false);
            }
        }
        // This runs after the topics are cleared, so the icon reflects the empty filter.
        activity.updateFilterColor();
    }
}
