package app.features.posts.details;

import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.features.posts.details.NewsDetailsActivity;

/**
 * Keeps a touch on the article's empty parts with the page, so the whole swipe (which the screen
 * reads in dispatchTouchEvent) arrives, and a swipe there goes to the next or previous article.
 */
public class TouchListener implements View.OnTouchListener {
    public final NewsDetailsActivity activity;

    public TouchListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector != null;
    }
}
