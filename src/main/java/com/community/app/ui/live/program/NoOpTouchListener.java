package com.community.app.ui.live.program;

import android.view.MotionEvent;
import android.view.View;

/**
 * Leaves the comment field's touches to the field itself (placing the cursor, selecting).
 */
public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    private NoOpTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
