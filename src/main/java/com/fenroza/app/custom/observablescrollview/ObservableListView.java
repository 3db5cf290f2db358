package com.fenroza.app.custom.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.observablescrollview.ObservableScrollViewCallbacks;
import app.observablescrollview.ScrollState;

/**
 * A ListView that reports its vertical scroll position in pixels to ObservableScrollViewCallbacks:
 * onScrollChanged on every scroll (firstScroll is true for the first report of a drag, dragging
 * while a finger is down), onDownMotionEvent when a touch starts, and onUpOrCancelMotionEvent
 * when it ends, with UP if the drag scrolled the content up, DOWN if down, and null if it did not
 * scroll. getCurrentScrollY gives the position last computed. A scroll listener set with
 * setOnScrollListener still gets every scroll event.
 */
public class ObservableListView extends ListView {

    private ObservableScrollViewCallbacks callbacks;
    private OnScrollListener scrollListener;
    private final SparseIntArray rowHeights = new SparseIntArray();
    private int prevScrollY = 0;
    private int currentScrollY = 0;
    private ScrollState scrollState;
    private boolean firstScroll;
    private boolean dragging;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                reportScroll();
            }
        });
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** How far the content is scrolled from its top, in pixels, as of the last scroll. */
    public int getCurrentScrollY() {
        return currentScrollY;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps its own listener and passes every event on to this one.
        this.scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            scrollState = null;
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
                callbacks.onUpOrCancelMotionEvent(scrollState);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The scroll position is the height of the rows above the first visible one (rows not yet
     * measured count as tall as the first visible row) plus how far that row is scrolled out.
     */
    private void reportScroll() {
        if (getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(first + i, getChildAt(i).getHeight());
        }
        View firstChild = getChildAt(0);
        int scrollY = getPaddingTop() - firstChild.getTop();
        for (int position = 0; position < first; position++) {
            scrollY += rowHeights.get(position, firstChild.getHeight());
        }
        currentScrollY = scrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
        if (scrollY > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = scrollY;
    }
}
