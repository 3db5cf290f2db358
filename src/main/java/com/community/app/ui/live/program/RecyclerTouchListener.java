package com.community.app.ui.live.program;

import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Hands the comment list's touches to the screen's gesture detector and lets the list scroll as
 * usual.
 */
public class RecyclerTouchListener implements View.OnTouchListener {
    public final ProgramDetailActivity activity;

    public RecyclerTouchListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
