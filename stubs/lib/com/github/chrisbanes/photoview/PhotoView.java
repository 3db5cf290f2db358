// Stand-in for the app's modified PhotoView (com.github.chrisbanes.photoview, not served).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image and zooms it: pinch to zoom (1x to 3x), double tap to toggle
 * 2x at the tap, drag to pan while zoomed. The app's version also steps through stories: at 1x a
 * tap on the left third of the view asks the {@link ActionListener} to go back, a tap elsewhere to
 * skip ahead.
 */
public class PhotoView extends AppCompatImageView {

    /** Told about the story steps a tap asks for. */
    public interface ActionListener {
        /** A tap on the left third: back to the previous story. */
        void onBack();

        /** A tap elsewhere: skip to the next story. */
        void onSkip();
    }

    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ActionListener actionListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale();
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (actionListener != null && scale() <= 1f) {
                    if (e.getX() < getWidth() / 3f) {
                        actionListener.onBack();
                    } else {
                        actionListener.onSkip();
                    }
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale() <= 1f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    public void setPhotoViewActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always drawn through the zoom matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called by the super constructor, before this view is set up.
            return;
        }
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (baseMatrix != null) {
            fit();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale() > 1f && getParent() != null) {
            // While zoomed the pager must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private float scale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The image fitted and centred in the view. */
    private void fit() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image over the view (no empty edges while it is larger) and draws it. */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable != null && scale() > 1f) {
            Matrix combined = new Matrix(baseMatrix);
            combined.postConcat(zoomMatrix);
            RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            combined.mapRect(shown);
            float dx = 0, dy = 0;
            if (shown.width() <= getWidth()) dx = getWidth() / 2f - shown.centerX();
            else if (shown.left > 0) dx = -shown.left;
            else if (shown.right < getWidth()) dx = getWidth() - shown.right;
            if (shown.height() <= getHeight()) dy = getHeight() / 2f - shown.centerY();
            else if (shown.top > 0) dy = -shown.top;
            else if (shown.bottom < getHeight()) dy = getHeight() - shown.bottom;
            zoomMatrix.postTranslate(dx, dy);
        } else {
            zoomMatrix.reset();
        }
        Matrix combined = new Matrix(baseMatrix);
        combined.postConcat(zoomMatrix);
        setImageMatrix(combined);
    }
}
