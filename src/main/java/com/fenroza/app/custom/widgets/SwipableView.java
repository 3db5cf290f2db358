package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a screen's content and lets a rightward drag slide it away: past a third of the width the
 * listener is told to go back, otherwise the content slides home. A mostly vertical drag is left
 * to the content (its scroll child), so lists keep scrolling.
 */
public class SwipableView extends FrameLayout {

    /** Told how far the content is dragged, and when the drag asks to go back. */
    public interface SwipeListener {
        void onSwipeBack();

        void onSwipeProgress(float translationX, float progress);
    }

    private final int touchSlop;
    private SwipeListener listener;
    private View scrollChild;
    private float downX, downY;
    private boolean dragging;

    public SwipableView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeBackListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** The content's scrolling view; vertical drags over it are never taken. */
    public void setScrollChild(View scrollChild) {
        this.scrollChild = scrollChild;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = Math.abs(event.getY() - downY);
                // Only a clearly horizontal drag to the right is a swipe; the scroll child keeps the rest.
                if (dx > touchSlop && dx > dy * 2 && (scrollChild == null || !scrollChild.canScrollHorizontally(-1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.max(0, event.getX() - downX);
                content.setTranslationX(dx);
                if (listener != null && getWidth() > 0) {
                    listener.onSwipeProgress(dx, dx / getWidth());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = Math.max(0, event.getX() - downX);
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && dx > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(150).start();
                    if (listener != null) {
                        listener.onSwipeBack();
                    }
                } else {
                    content.animate().translationX(0).setDuration(150).start();
                    if (listener != null) {
                        listener.onSwipeProgress(0, 0);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
