package app.createpost.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

import app.adapters.AutoSuggestAdapter;

/**
 * A building picked from the suggestions of the custom audience: it joins the chosen buildings (once)
 * as a chip, and the field is emptied for the next one.
 */
public class BuildingItemClickListener implements AdapterView.OnItemClickListener {
    public final CreateAdminPostActivity activity;

    public BuildingItemClickListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AutoSuggestAdapter.Item item = (AutoSuggestAdapter.Item) parent.getItemAtPosition(position);
        if (!contains(item)) {
            activity.selectedBuildingIds.add(item);
            activity.addSelectedItem(item, activity.selectedBuildingContainer, activity.selectedBuildingView, activity.selectedBuildingIds);
            activity.selectedBuildingView.setVisibility(View.VISIBLE);
        }
        activity.customBuildingFilterEt.setText("");
        activity.updatePostButton();
    }

    private boolean contains(AutoSuggestAdapter.Item item) {
        for (AutoSuggestAdapter.Item chosen : activity.selectedBuildingIds) {
            if (chosen.id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }
}
