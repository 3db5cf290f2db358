package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.PostVisibilityCardView;

import java.util.List;

import app.prefs.UserPrefs;

/**
 * Picks who sees the admin post: one card of the group is chosen. "Custom" opens the audience
 * filter: the cities of a community with buildings (has_buildings), else its buildings.
 */
public class VisibilityCardClickListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;
    public final List<PostVisibilityCardView> cards;

    public VisibilityCardClickListener(CreateAdminPostActivity activity, List<PostVisibilityCardView> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public void onClick(View view) {
        for (PostVisibilityCardView card : cards) {
            card.setChosen(card == view);
        }
        boolean custom = activity.customVisibilityView.chosen;
        boolean hasBuildings = UserPrefs.preferences.getBoolean("has_buildings", false);
        activity.setCustomAreaVisible(custom);
        activity.customCityPlaceFilter.setVisibility(custom && hasBuildings ? View.VISIBLE : View.GONE);
        activity.customBuildingFilter.setVisibility(custom && !hasBuildings ? View.VISIBLE : View.GONE);
        activity.updatePostButton();
    }
}
