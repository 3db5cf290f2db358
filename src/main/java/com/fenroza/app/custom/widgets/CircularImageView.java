package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a circle, with an optional ring around it. The ring can cover only part
 * of the circumference (a fraction from 0 to 1, drawn clockwise from the top) and cast a shadow.
 */
public class CircularImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;
    private float circumferenceFraction = 1f;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /** Ring thickness in pixels; 0 draws no ring. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /** The share of the circumference the ring covers, from 0 (none) to 1 (the full circle). */
    public void setCircumferenceParameters(float fraction) {
        circumferenceFraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    /** A shadow under the ring, as in {@link Paint#setShadowLayer(float, float, float, int)}. */
    public void setShadow(float radius, float dx, float dy, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        borderPaint.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, Math.max(0f, radius - borderWidth), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0 && circumferenceFraction > 0f) {
            float ring = radius - borderWidth / 2f;
            canvas.drawArc(cx - ring, cy - ring, cx + ring, cy + ring, -90f, 360f * circumferenceFraction, false, borderPaint);
        }
    }
}
