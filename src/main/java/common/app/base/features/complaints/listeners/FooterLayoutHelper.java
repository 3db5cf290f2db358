package common.app.base.features.complaints.listeners;

import android.view.View;

import app.drawer.BaseActivity;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/**
 * Swaps the complaint composer's footers with the keyboard: while it is open the active footer
 * (characters left, send) shows; when it closes on an empty comment the normal footer returns.
 */
public class FooterLayoutHelper implements BaseActivity.KeyboardCallback {
    public final ComplaintDetailActivity activity;
    public final View normalFooter;
    public final View activeFooter;

    public FooterLayoutHelper(ComplaintDetailActivity activity, View normalFooter, View activeFooter) {
        this.activity = activity;
        this.normalFooter = normalFooter;
        this.activeFooter = activeFooter;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.updateSendState();
        } else if (activity.commentEditText.getText().toString().trim().isEmpty() && !activity.submittingComment) {
            activeFooter.setVisibility(View.GONE);
            normalFooter.setVisibility(View.VISIBLE);
        }
    }
}
