/*
 * Selecting the list's last index, count minus one, scrolls the messages to the newest row.
 */
package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Jumps to the latest message and hides the button.
 */
public class ViewLatestClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public ViewLatestClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.messagesListView.setSelection(activity.messagesListView.getCount() - 1);
        // The button is hidden at once, without waiting for a scroll event to hide it.
        activity.viewLatestButton.setVisibility(View.GONE);
    }
}
