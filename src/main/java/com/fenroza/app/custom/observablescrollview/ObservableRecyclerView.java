package com.fenroza.app.custom.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.scroll.observable.ObservableScrollCallbacks;
import app.shared.core.scroll.observable.ScrollDirection;

/**
 * A RecyclerView that reports its vertical scroll position to ObservableScrollCallbacks:
 * onScrollChanged on every scroll (firstScroll is true for the first report of a drag, dragging
 * while a finger is down), onDownMotionEvent when a touch starts, and, when a touch that scrolled
 * the list ends, onScrollDirection with UP if the content moved up and DOWN if it moved down.
 * setFlingFactor scales the speed of flings.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollCallbacks callbacks;
    private int prevScrollY = 0;
    private ScrollDirection direction;
    private boolean firstScroll;
    private boolean dragging;
    private float flingFactor = 1f;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Flings go this many times as fast as the finger left them; 0.5 halves their speed. */
    public void setFlingFactor(float factor) {
        this.flingFactor = factor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingFactor), (int) (velocityY * flingFactor));
    }

    /** How far the content is scrolled from its top, in pixels. */
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callbacks == null) {
            return;
        }
        int scrollY = getCurrentScrollY();
        callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        firstScroll = false;
        if (scrollY > prevScrollY) {
            direction = ScrollDirection.UP;
        } else if (scrollY < prevScrollY) {
            direction = ScrollDirection.DOWN;
        }
        prevScrollY = scrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            direction = null;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                firstScroll = false;
                if (direction != null) {
                    callbacks.onScrollDirection(direction);
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
