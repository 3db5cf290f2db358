package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of views (avatars) where each one overlaps the one before it by a set number of pixels.
 * Children are centred vertically; only the first {@code maxItemCount} visible children are shown.
 */
public class OverlappingQueueLayout extends ViewGroup {
    private int overlap;
    private int maxItemCount = Integer.MAX_VALUE;

    public OverlappingQueueLayout(Context context) {
        super(context);
    }

    public OverlappingQueueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far, in pixels, each child slides under the previous one. */
    public void setOverlap(int overlap) {
        this.overlap = overlap;
        requestLayout();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || shown >= maxItemCount) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth() - (shown > 0 ? overlap : 0);
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (shown >= maxItemCount) {
                // Past the cap: laid out empty so it takes no room and is not drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int y = getPaddingTop() + (innerHeight - h) / 2;
            child.layout(x, y, x + w, y + h);
            x += w - overlap;
            shown++;
        }
    }
}
