/*
 * On every scroll event, passes each row attached to the RecyclerView to a ListAnimationHelper,
 * together with the scroll direction and whether the row is the adapter's last.
 */
package app.ui.list.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.custom.widgets.animationutil.ListAnimationHelper;

/** Hands each row that scrolls into view to its ListAnimationHelper, with the scroll direction. */
public class AnimatedScrollListener extends RecyclerView.OnScrollListener {
    public final ListAnimationHelper listAnimationHelper;

    public AnimatedScrollListener(ItemAnimationAdapter adapter) {
        this.listAnimationHelper = new ListAnimationHelper(adapter);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy of 0, as in a layout pass, counts as scrolling towards the end.
        int direction = dy >= 0 ? 1 : -1;
        // With no adapter the count is 0, so count - 1 is -1 and no row is flagged as last.
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // Rows without an adapter position are skipped.
            if (position != RecyclerView.NO_POSITION) {
                // Example: with 10 items, position 9 is passed as the last row.
                listAnimationHelper.onItemShown(child, position, direction, position == count - 1);
            }
        }
    }
}
