// Stand-in for Google Analytics (not served): records hits in memory, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * An uncaught-exception handler that sends an exception hit for the crash, then hands the crash
 * on to the handler it replaced.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler originalHandler;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.tracker = tracker;
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "exception");
        hit.put("&exd", throwable.getClass().getSimpleName() + " (@" + thread.getName() + ")");
        hit.put("&exf", "1");
        tracker.send(hit);
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
