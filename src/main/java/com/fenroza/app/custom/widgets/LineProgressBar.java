/*
 * Fills a full-height rectangle from the left edge whose width is the clamped progress share of
 * the view's width; setProgress stores the value and asks for a redraw.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ff21.community.R;

/**
 * A thin page-load bar: a line in the accent colour across progress percent (0 to 100) of the
 * view's width.
 */
public class LineProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 draws a full bar and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps partial pixels; at width 360 and progress 25, the bar ends at 90.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
