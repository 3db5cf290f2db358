package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

/**
 * Clears the chosen building ids and their views, hides the selection row, then re-checks whether
 * posting is allowed.
 */
public final class ClearBuildingClickListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;

    public ClearBuildingClickListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectedBuildingIds.clear();
        activity.selectedBuildingView.setVisibility(View.GONE);
        activity.selectedBuildingContainer.removeAllViews();
        activity.updatePostButton();
    }
}
