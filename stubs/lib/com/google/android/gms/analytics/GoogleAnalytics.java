// Stand-in for Google Analytics (not served): records hits in memory, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The analytics entry point: one instance per process, handing out trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker whose hits carry the property id trackingId. */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        tracker.set("&tid", trackingId);
        return tracker;
    }
}
