package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows how the device is held, for the screens that leave or enter fullscreen with it. One
 * instance per process; it listens to the sensor only while a listener is registered and tells the
 * listeners when the device settles at 0, 90, 180 or 270 degrees.
 */
public class OrientationManager extends OrientationEventListener {

    /** Told the device's new orientation in degrees: 0, 90, 180 or 270. */
    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private static OrientationManager instance;
    private final List<OrientationListener> listeners = new ArrayList<>();
    private int orientation = -1;

    private OrientationManager(Context context) {
        super(context);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerListener(OrientationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (canDetectOrientation()) {
            enable();
        }
    }

    public void unregisterListener(OrientationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            disable();
            orientation = -1;
        }
    }

    /** The last orientation reported, or -1 before the first. */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Snaps to the nearest quarter turn; 45 degrees either side counts as that position.
        int snapped = ((degrees + 45) / 90 % 4) * 90;
        if (snapped != orientation) {
            orientation = snapped;
            for (OrientationListener listener : new ArrayList<>(listeners)) {
                listener.onOrientationChanged(snapped);
            }
        }
    }
}
