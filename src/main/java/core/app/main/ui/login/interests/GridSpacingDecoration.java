/*
 * Gives each cell of a grid with spanCount columns offsets based on its row. The top offset
 * differs on the first row, and a bottom offset is added only on the last row.
 */
package core.app.main.ui.login.interests;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the interest grid: a larger gap above the first row and below the last, and an even
 * gap around the other cells.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int firstRowTopMargin;
    public final int itemMargin;
    public final int lastRowBottomMargin;

    public GridSpacingDecoration(int spanCount, int firstRowTopMargin, int itemMargin, int lastRowBottomMargin) {
        this.spanCount = spanCount;
        this.firstRowTopMargin = firstRowTopMargin;
        this.itemMargin = itemMargin;
        this.lastRowBottomMargin = lastRowBottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position, so their offsets are left untouched.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int row = position / spanCount;
        // With spanCount 3 and 7 items, positions 0 to 2 are row 0, and position 6 alone makes up
        // the last row, row 2.
        int lastRow = (count - 1) / spanCount;
        outRect.left = itemMargin / 2;
        // Half a gap on each side adds up to itemMargin between neighbours. Integer division drops
        // the odd pixel when itemMargin is odd.
        outRect.right = itemMargin / 2;
        outRect.top = row == 0 ? firstRowTopMargin : itemMargin;
        outRect.bottom = row == lastRow ? lastRowBottomMargin : 0;
    }
}
