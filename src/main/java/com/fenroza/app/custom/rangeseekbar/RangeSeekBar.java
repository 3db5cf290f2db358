/*
 * Turns touches into a picked range of whole numbers and draws it. All values are stored as ints:
 * toX and toValue map between values and pixels across the width less a padding on each side, and
 * clamp keeps absoluteMin ≤ selectedMin ≤ selectedMax ≤ absoluteMax. onTouchEvent chooses a thumb
 * on the down event, and moveTo moves it on every later event. notifyListener hands the range back
 * boxed as the number type last passed to setRange; until setRange is called, the getters return
 * Integer.
 */
package com.fenroza.app.custom.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for picking a range of whole numbers between a lowest and a highest value, with a thumb
 * for each end. Dragging a thumb moves that end; the listener hears the new range when the thumb is
 * let go, or on every step while dragging when notifyWhileDragging is set. The part of the bar
 * between the thumbs takes the active colour.
 */
public class RangeSeekBar<T extends Number> extends View {

    /** Told the range the user picked. */
    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int absoluteMin = 0;
    private int absoluteMax = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private int activeColor = Color.parseColor("#1565C0");
    private boolean notifyWhileDragging;
    /**
     * Null while no thumb is held; true while the max thumb is held, false for the min thumb.
     * moveTo unboxes it, so it runs only after ACTION_DOWN has set it.
     */
    private Boolean draggingMax;
    /**
     * The class of the min passed to setRange; toNumber uses it to box results back as that type.
     */
    private Class<?> numberClass = Integer.class;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /** The lowest and highest values; both ends are selected. */
    public void setRange(T min, T max) {
        numberClass = min.getClass();
        absoluteMin = min.intValue();
        // Keeps the span at least 1 so toX never divides by zero; for example, setRange(5, 3)
        // gives a range of 5 to 6.
        absoluteMax = Math.max(max.intValue(), absoluteMin + 1);
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Bounded by the selected max so the thumbs never cross; the max setter below is bounded
        // by the selected min in the same way.
        selectedMin = clamp(value.intValue(), absoluteMin, selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = clamp(value.intValue(), selectedMin, absoluteMax);
        invalidate();
    }

    public T getSelectedMinValue() {
        return toNumber(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toNumber(selectedMax);
    }

    @SuppressWarnings("unchecked")
    private T toNumber(int value) {
        // Values are whole numbers, so Double and Float only ever hold integral values, Short and
        // Byte narrow by cast, and any other class falls through to Integer.
        if (numberClass == Long.class) return (T) Long.valueOf(value);
        if (numberClass == Double.class) return (T) Double.valueOf(value);
        if (numberClass == Float.class) return (T) Float.valueOf(value);
        if (numberClass == Short.class) return (T) Short.valueOf((short) value);
        if (numberClass == Byte.class) return (T) Byte.valueOf((byte) value);
        return (T) Integer.valueOf(value);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar takes 200dp; otherwise it takes the whole offered width,
        // even under AT_MOST, and its height is resolved from 36dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.parseColor("#C4C4C4"));
        canvas.drawLine(padding(), y, getWidth() - padding(), y, paint);
        paint.setColor(activeColor);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, 10 * density, paint);
        canvas.drawCircle(toX(selectedMax), y, 10 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the thumb nearer the touch, with ties going to max. When both thumbs share
                // one value, distance can't decide, so max moves only if it has room above and
                // either min sits at the bottom or the touch is right of the thumbs. For example,
                // with a range of 0 to 100 and both thumbs at 100, max has no room, so min is
                // dragged.
                draggingMax = selectedMin == selectedMax
                        ? selectedMax < absoluteMax && (selectedMin == absoluteMin || event.getX() > toX(selectedMax))
                        : Math.abs(event.getX() - toX(selectedMax)) <= Math.abs(event.getX() - toX(selectedMin));
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A tap moves the chosen thumb straight to the touch point.
                moveTo(event.getX(), notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingMax != null) {
                    moveTo(event.getX(), notifyWhileDragging);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingMax != null) {
                    // This final move never notifies by itself; notifyListener below reports
                    // exactly once on release, even when nothing changed.
                    moveTo(event.getX(), false);
                    draggingMax = null;
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, boolean notify) {
        int value = toValue(x);
        // Remembers the held thumb's old value so that notifying while dragging fires only on a
        // step to a new whole value.
        int before = draggingMax ? selectedMax : selectedMin;
        if (draggingMax) {
            selectedMax = clamp(value, selectedMin, absoluteMax);
        } else {
            selectedMin = clamp(value, absoluteMin, selectedMax);
        }
        invalidate();
        if (notify && before != (draggingMax ? selectedMax : selectedMin)) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float padding() {
        return 12 * density;
    }

    private float toX(int value) {
        float usable = getWidth() - 2 * padding();
        // Linear map from value to pixel: at width 1000px, density 1 (padding 12) and range 0 to
        // 100, the value 50 lands at 12 + 976 × 0.5 = 500.
        return padding() + usable * (value - absoluteMin) / (float) (absoluteMax - absoluteMin);
    }

    private int toValue(float x) {
        // Inverse of toX, rounded to the nearest value; a touch outside the bar gives values
        // beyond the range, which moveTo clamps. Usable width is held at 1 or more so that a view
        // not yet laid out doesn't divide by zero.
        float usable = Math.max(1, getWidth() - 2 * padding());
        return Math.round(absoluteMin + (x - padding()) / usable * (absoluteMax - absoluteMin));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
