package app.ui.list.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * How the rows of a list come in while it scrolls: prepareItem puts a row where it starts,
 * animateItem sets where the animator takes it. direction is 1 when the list scrolls towards its
 * end, -1 towards its start.
 */
public interface ItemAnimationAdapter {
    void prepareItem(View view, int position, int direction);

    void animateItem(View view, int position, int direction, ViewPropertyAnimator animator);
}
