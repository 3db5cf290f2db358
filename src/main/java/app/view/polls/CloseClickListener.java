package app.view.polls;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

import java.util.ArrayList;

/** Closes the filter popup without applying it: the topics go back to those it opened with. */
public class CloseClickListener implements View.OnClickListener {
    public final PollsActivity activity;

    public CloseClickListener(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedTopics = new ArrayList<String>(activity.originalTopics);
        activity.filterPopup.dismiss();
    }
}
