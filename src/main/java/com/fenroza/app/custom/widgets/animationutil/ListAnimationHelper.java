package com.fenroza.app.custom.widgets.animationutil;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ui.list.animation.ItemAnimationAdapter;

/**
 * Animates the rows of a list as they come into view, each once, with an ItemAnimationAdapter.
 * delay (ms) is how long a row waits before it moves; upwardsOnly animates only rows that come in
 * while the list scrolls towards its end; the first row and the footer can be left still.
 */
public class ListAnimationHelper {
    public long delay;
    public long duration = 300;
    public boolean firstRowAnimationEnabled = true;
    public boolean upwardsOnly;
    public boolean footerAnimationEnabled = true;

    private final ItemAnimationAdapter adapter;
    private int lastAnimatedPosition = -1;

    public ListAnimationHelper(ItemAnimationAdapter adapter) {
        this.adapter = adapter;
    }

    /** Animates the row at position if it is new, isFooter telling whether it is the list's last row. */
    public void onItemShown(View view, int position, int direction, boolean isFooter) {
        if (position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        if ((position == 0 && !firstRowAnimationEnabled) || (isFooter && !footerAnimationEnabled)
                || (upwardsOnly && direction < 0)) {
            return;
        }
        adapter.prepareItem(view, position, direction);
        ViewPropertyAnimator animator = view.animate().setStartDelay(delay).setDuration(duration);
        adapter.animateItem(view, position, direction, animator);
        animator.start();
    }
}
