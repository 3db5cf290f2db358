package core.app.main.ui.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.woxthebox.draglistview.DragListView;

/**
 * A picked interest dropped at a new place in the strip: the picks are ranked again in their new
 * order.
 */
public final class InterestDragListener extends DragListView.DragListListenerAdapter {
    public final PreferenceSelectionActivity activity;

    public InterestDragListener(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            activity.selectedInterestAdapter.rank();
        }
    }
}
