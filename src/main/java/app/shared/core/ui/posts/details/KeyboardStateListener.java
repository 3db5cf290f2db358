package app.shared.core.ui.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.drawer.BaseActivity;

/**
 * Swaps the composer's footers with the keyboard: while it is open the active footer (characters
 * left, send) shows; when it closes on an empty comment the normal footer (photo, GIF) returns.
 */
public class KeyboardStateListener implements BaseActivity.KeyboardCallback {
    public final PostDetailActivity activity;
    public final View activeFooter;
    public final View normalFooter;

    public KeyboardStateListener(PostDetailActivity activity, View activeFooter, View normalFooter) {
        this.activity = activity;
        this.activeFooter = activeFooter;
        this.normalFooter = normalFooter;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.updateCommentFooter();
        } else if (activity.commentEditText.getText().toString().trim().isEmpty() && !activity.isSubmitting) {
            activeFooter.setVisibility(View.GONE);
            normalFooter.setVisibility(View.VISIBLE);
        }
    }
}
