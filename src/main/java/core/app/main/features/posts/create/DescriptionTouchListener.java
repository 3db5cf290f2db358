package core.app.main.features.posts.create;

import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * Lets the description field scroll its own text: while a finger is on it, the page around it does
 * not take the scroll.
 */
public class DescriptionTouchListener implements View.OnTouchListener {
    public final CreateCitizenNewsActivity activity;

    public DescriptionTouchListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            boolean touching = event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            view.getParent().requestDisallowInterceptTouchEvent(touching);
        }
        return false;
    }
}
