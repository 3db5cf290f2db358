/*
 * Draws a three-quarter arc whose start angle comes from the clock, then asks for another frame
 * after each draw, so it turns once per TURN_MILLIS without an animator. Its size defaults to 40dp
 * each way unless the layout specs say otherwise.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ff21.community.R;

/**
 * The app's loading indicator: an arc in the accent colour that spins while the view is shown.
 */
public class FenrozaLoaderView extends View {
    private static final int DEFAULT_SIZE_DP = 40;
    /**
     * One full turn per second: at an uptime of 1250ms, 250/1000 of 360 gives a start angle of
     * 90°.
     */
    private static final long TURN_MILLIS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public FenrozaLoaderView(Context context) {
        this(context, null);
    }

    public FenrozaLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke width so the stroke, which is centred on the arc's path, stays
        // inside the square.
        float inset = paint.getStrokeWidth() / 2;
        // Finds the largest square inside the padding and centres it in the leftover space; for
        // example, 100×60 of content gives a 60px square offset 20px from the left.
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        arcBounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
        float startAngle = 360f * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
        // The 270° sweep leaves a quarter of the circle open, which is what makes the turning
        // visible.
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
        // Keeps spinning for as long as it is drawn; a hidden or detached view is not drawn.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
