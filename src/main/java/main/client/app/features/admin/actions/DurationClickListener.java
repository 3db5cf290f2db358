/*
 * Opens a popup anchored on the fragment's duration row, listing the four durations. Picking one
 * stores its code in the fragment, shows its label and requests stats for that duration, and
 * StatusCallback draws the result.
 */
package main.client.app.features.admin.actions;

import android.view.View;
import android.widget.PopupMenu;

import com.fenroza.app.features.admincontrol.fragments.AdminStatusFragment;
import com.fenroza.app.network.ServiceManager;

/**
 * Lets the admin pick the duration the stats cover, then loads the stats for it.
 */
public class DurationClickListener implements View.OnClickListener {
    /**
     * DURATIONS and LABELS are parallel arrays: index i of each names the same choice. That index
     * is also the menu item's id and order.
     */
    static final String[] DURATIONS = {"TODAY", "WEEK", "MONTH", "ALL"};
    static final String[] LABELS = {"Today", "This week", "This month", "All time"};

    private final AdminStatusFragment fragment;

    public DurationClickListener(AdminStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), fragment.durationLL);
        for (int i = 0; i < DURATIONS.length; i++) menu.getMenu().add(0, i, i, LABELS[i]);
        menu.setOnMenuItemClickListener(item -> {
            // The item id is the array index. For example, picking "This month" (id 2) selects
            // MONTH.
            fragment.selectedDuration = DURATIONS[item.getItemId()];
            fragment.durationText.setText(LABELS[item.getItemId()]);
            ServiceManager.api.getStats(fragment.selectedDuration).enqueue(new StatusCallback(fragment));
            return true;
        });
        menu.show();
    }
}
