package app.view.polls;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

/**
 * Applies the picked topics: when they differ from those the popup opened with, the list starts
 * over from page 1 with the new filter. The popup closes either way.
 */
public class DoneClickListener implements View.OnClickListener {
    public final PollsActivity activity;

    public DoneClickListener(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.updateFilterColor()) {
            activity.pageNumber = 0;
            activity.endReached = false;
            activity.adapter.items = new com.google.gson.JsonArray();
            activity.adapter.notifyDataSetChanged();
            activity.loadPolls();
        }
        activity.filterPopup.dismiss();
    }
}
