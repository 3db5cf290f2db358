package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap, in pixels, above and below every row of a list.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public PaddingItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = padding;
        outRect.bottom = padding;
    }
}
