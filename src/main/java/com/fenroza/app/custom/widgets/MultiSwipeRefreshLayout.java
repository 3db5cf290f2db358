package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout whose content is several views (a list and its empty view): a pull starts a
 * refresh only when every one of them that is showing is scrolled to its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private int[] swipeableChildren = new int[0];

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return swipeableChildren.length == 0 && super.canChildScrollUp();
    }
}
