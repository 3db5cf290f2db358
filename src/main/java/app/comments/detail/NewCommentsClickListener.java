package app.comments.detail;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * The "new messages" bar: goes down to the latest message and hides the bar.
 */
public class NewCommentsClickListener implements View.OnClickListener {
    public final MeetupDetailsActivity activity;

    public NewCommentsClickListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newCommentsLL.setVisibility(View.GONE);
        activity.meetupItemsList.smoothScrollToPosition(activity.meetupItemsList.getCount());
    }
}
