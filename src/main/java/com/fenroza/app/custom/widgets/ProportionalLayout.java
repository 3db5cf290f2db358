/*
 * Measures itself from the width it is given and derives the height from the ratio and the dp
 * bounds, then measures its children at exactly that size.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width: height = width × ratio, kept within an optional
 * minimum and maximum height given in dp (0 means no bound).
 */
public class ProportionalLayout extends FrameLayout {
    private float ratio = 1f;
    private int minHeightDp;
    private int maxHeightDp;

    public ProportionalLayout(Context context) {
        super(context);
    }

    public ProportionalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height over width. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setMinHeight(int minHeightDp) {
        this.minHeightDp = minHeightDp;
        requestLayout();
    }

    public void setMaxHeight(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken whatever the spec's mode, so an unspecified width of 0 gives height 0
        // unless a minimum is set.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ratio);
        float density = getResources().getDisplayMetrics().density;
        // The maximum is applied before the minimum, so a minimum above the maximum wins. Width
        // 1000px, ratio 0.5 gives 500; a 200dp maximum at density 2 cuts it to 400.
        if (maxHeightDp > 0) {
            height = Math.min(height, Math.round(maxHeightDp * density));
        }
        if (minHeightDp > 0) {
            height = Math.max(height, Math.round(minHeightDp * density));
        }
        // Exact specs make the FrameLayout and its children use this size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
