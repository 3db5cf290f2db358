package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.common.listener.ListScrollListener;

/**
 * Scrolling the mention popup to its end fetches the next members for the same "@name", from the
 * number of rows shown so far.
 */
public class MentionListScrollListener implements ListScrollListener {
    public final LiveMeetupActivity activity;

    public MentionListScrollListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        LiveMeetupActivity.fetchMentions(activity, totalRows, activity.mentionText);
    }

    @Override
    public void onScrollStart() {
        activity.hideKeyboard();
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle() {
    }
}
