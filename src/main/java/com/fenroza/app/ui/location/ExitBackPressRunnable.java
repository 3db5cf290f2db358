package com.fenroza.app.ui.location;

import com.fenroza.app.features.location.AskLocationAccessActivity;

/** Ends the window in which a second back press leaves the app. */
public class ExitBackPressRunnable implements Runnable {
    private final AskLocationAccessActivity activity;

    public ExitBackPressRunnable(AskLocationAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
