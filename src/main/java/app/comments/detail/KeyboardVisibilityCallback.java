package app.comments.detail;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.drawer.BaseActivity;

/**
 * When the keyboard opens on the meetup page, the latest message stays in view above it.
 */
public class KeyboardVisibilityCallback implements BaseActivity.KeyboardCallback {
    public final MeetupDetailsActivity activity;

    public KeyboardVisibilityCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible && activity.commentsAdapter != null && activity.commentsAdapter.getCount() > 0) {
            activity.newCommentsLL.setVisibility(View.GONE);
            activity.meetupItemsList.setSelection(activity.meetupItemsList.getCount() - 1);
        }
    }
}
