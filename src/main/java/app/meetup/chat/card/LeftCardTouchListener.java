/*
 * Touch listener that passes every event on to a GestureDetector.
 */
package app.meetup.chat.card;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class LeftCardTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public LeftCardTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.detector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the detector keeps receiving its later
        // events and the view's own click handling is bypassed.
        return true;
    }
}
