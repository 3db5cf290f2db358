package core.app.main.ui.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.woxthebox.draglistview.DragListView;

/**
 * Only picked interests are dragged in the strip, and only among the picked ones: the empty slots
 * after them stay put.
 */
public final class InterestDragCallback implements DragListView.DragListCallback {
    public final PreferenceSelectionActivity activity;

    public InterestDragCallback(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDragItemAtPosition(int position) {
        return position < activity.selectedInterestAdapter.selectedCount;
    }

    @Override
    public boolean canDropItemAtPosition(int position) {
        return position < activity.selectedInterestAdapter.selectedCount;
    }
}
