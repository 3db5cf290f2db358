package com.community.app.ui.live.program;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * A tap on the comment list puts the keyboard away and leaves the composer.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ProgramDetailActivity activity;

    public GestureListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.hideKeyboard();
        activity.emojiconEditText.clearFocus();
        return false;
    }
}
