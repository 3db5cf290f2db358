package app.createpost.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

import app.adapters.AutoSuggestAdapter;

/**
 * A city picked from the suggestions of the custom audience: it joins the chosen citys (once)
 * as a chip, and the field is emptied for the next one.
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
    public final CreateAdminPostActivity activity;

    public CityItemClickListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AutoSuggestAdapter.Item item = (AutoSuggestAdapter.Item) parent.getItemAtPosition(position);
        if (!contains(item)) {
            activity.selectedCityIds.add(item);
            activity.addSelectedItem(item, activity.selectedCityContainer, activity.selectedCityView, activity.selectedCityIds);
            activity.selectedCityView.setVisibility(View.VISIBLE);
        }
        activity.customCityPlaceFilter.setText("");
        activity.updatePostButton();
    }

    private boolean contains(AutoSuggestAdapter.Item item) {
        for (AutoSuggestAdapter.Item chosen : activity.selectedCityIds) {
            if (chosen.id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }
}
