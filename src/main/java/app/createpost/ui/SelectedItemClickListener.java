package app.createpost.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

import java.util.Set;

import app.adapters.AutoSuggestAdapter;

/**
 * A tap on a chosen audience chip removes it: its item leaves the set and the chip its row; an
 * empty row is hidden.
 */
public class SelectedItemClickListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;
    public final LinearLayout container;
    public final LinearLayout parent;
    public final Set<AutoSuggestAdapter.Item> items;

    public SelectedItemClickListener(CreateAdminPostActivity activity, LinearLayout container, LinearLayout parent, Set<AutoSuggestAdapter.Item> items) {
        this.activity = activity;
        this.container = container;
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(View chip) {
        items.remove(chip.getTag());
        container.removeView(chip);
        if (items.isEmpty()) {
            parent.setVisibility(View.GONE);
        }
        activity.updatePostButton();
    }
}
