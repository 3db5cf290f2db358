package com.app.core.features.polls;

import android.view.View;

import app.drawer.BaseActivity;

import com.fenroza.app.features.polls.PollsDetailActivity;

/**
 * Swaps the poll composer's footers with the keyboard: while it is open the active footer
 * (characters left, send) shows; when it closes on an empty comment the normal footer returns.
 */
public class FooterStateTracker implements BaseActivity.KeyboardCallback {
    public final PollsDetailActivity activity;
    public final View activeFooter;
    public final View normalFooter;

    public FooterStateTracker(PollsDetailActivity activity, View activeFooter, View normalFooter) {
        this.activity = activity;
        this.activeFooter = activeFooter;
        this.normalFooter = normalFooter;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.updateCharCount();
        } else if (activity.commentInput.getText().toString().trim().isEmpty() && !activity.commentPending) {
            activeFooter.setVisibility(View.GONE);
            normalFooter.setVisibility(View.VISIBLE);
        }
    }
}
