package app.main.core.widgets.common;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches how the device is held, whatever the screen's own orientation, and tells its listeners
 * each time it turns to another of 0, 90, 180 or 270 degrees. The sensor is on only while someone
 * listens.
 */
public class OrientationWatcher {

    public interface Listener {
        void handleOrientationChange(int orientation);
    }

    private static OrientationWatcher instance;

    private final List<Listener> listeners = new ArrayList<>();
    private final OrientationEventListener sensor;
    private int orientation = -1;

    private OrientationWatcher(Context context) {
        sensor = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                onDegrees(degrees);
            }
        };
    }

    public static synchronized OrientationWatcher getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationWatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (sensor.canDetectOrientation()) {
            sensor.enable();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            sensor.disable();
            orientation = -1;
        }
    }

    /** Snaps the reading to the nearest quarter turn and reports it when it differs from the last one. */
    void onDegrees(int degrees) {
        int snapped = ((degrees + 45) / 90 * 90) % 360;
        if (snapped == orientation) {
            return;
        }
        orientation = snapped;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.handleOrientationChange(snapped);
        }
    }
}
