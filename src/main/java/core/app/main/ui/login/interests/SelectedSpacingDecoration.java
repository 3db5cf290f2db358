package core.app.main.ui.login.interests;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the strip of picked interests: an even gap between items and a wider one after the
 * last, so it can scroll clear of the edge.
 */
public final class SelectedSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int endMargin;
    public final int horizontalMargin;

    public SelectedSpacingDecoration(int endMargin, int horizontalMargin) {
        this.endMargin = endMargin;
        this.horizontalMargin = horizontalMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? horizontalMargin : horizontalMargin / 2;
        outRect.right = position == state.getItemCount() - 1 ? endMargin : horizontalMargin / 2;
    }
}
