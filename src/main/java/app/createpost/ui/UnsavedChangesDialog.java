package app.createpost.ui;

import android.content.Context;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.core.common.dialog.ConfirmDialog;

/**
 * "Discard this post?": yes closes the recommendation (and goes home when it was started from
 * outside the app); no keeps writing.
 */
public class UnsavedChangesDialog extends ConfirmDialog {
    public final CreatePostRecoActivity activity;

    public UnsavedChangesDialog(Context context, CreatePostRecoActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
        if (activity.returnToHome) {
            activity.startActivity(common.config.FeatureFlags.getHomeIntent(activity));
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCancel() {
    }
}
