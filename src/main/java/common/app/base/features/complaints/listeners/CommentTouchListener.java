package common.app.base.features.complaints.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a long comment scroll inside its field: while a finger is on the field, the list and the
 * swipe-back view around it do not take the drag.
 */
public class CommentTouchListener implements View.OnTouchListener {
    public static final CommentTouchListener INSTANCE = new CommentTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getParent() != null) {
            int action = event.getActionMasked();
            view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
