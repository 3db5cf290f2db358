package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

/**
 * Clears the chosen cities of the custom audience, their chips and their row, then re-checks
 * whether posting is allowed.
 */
public final class ClearCityClickListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;

    public ClearCityClickListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedCityIds.clear();
        activity.selectedCityView.setVisibility(View.GONE);
        activity.selectedCityContainer.removeAllViews();
        activity.updatePostButton();
    }
}
