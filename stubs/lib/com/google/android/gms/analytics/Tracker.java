// Stand-in for Google Analytics (not served): records hits in memory, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits for one property. Values given to set() go with every later hit, as with the real
 * tracker; each sent hit is kept in {@link #hits}.
 */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    /** Every hit sent so far, in order, with the tracker's values merged in. */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker() {
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        hits.add(sent);
    }
}
