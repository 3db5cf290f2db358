package app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Detects shakes with the accelerometer, one detector for the process. A reading counts as a
 * movement when the acceleration beyond gravity reaches the sensitivity (m/s²); the configured
 * number of movements within {@link #WINDOW_MS} is a shake, which the callback hears once before
 * the count starts again.
 */
public final class ShakeDetector implements SensorEventListener {
    /** The movements of one shake must fall within this many milliseconds. */
    public static final long WINDOW_MS = 1500;

    /** What a detected shake is told to. */
    public interface ShakeCallback {
        void onShake();
    }

    private static ShakeDetector instance;

    private final SensorManager sensorManager;
    private final ShakeCallback callback;
    private float sensitivity = 3.5f;
    private int count = 6;
    private int movements;
    private long firstMovementAt;
    private boolean listening;

    private ShakeDetector(Context context, ShakeCallback callback) {
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
    }

    /**
     * Starts listening with this callback, replacing a detector started before. False when the
     * device has no accelerometer.
     */
    public static synchronized boolean start(Context context, ShakeCallback callback) {
        destroy();
        instance = new ShakeDetector(context, callback);
        return instance.listen();
    }

    /** Sets the sensitivity (m/s² beyond gravity) and the number of movements of a shake. */
    public static synchronized void configure(float sensitivity, int count) {
        if (instance != null) {
            instance.sensitivity = sensitivity;
            instance.count = Math.max(1, count);
        }
    }

    /** Stops listening; the detector stays, so start can be called again. */
    public static synchronized void stop() {
        if (instance != null && instance.listening) {
            instance.sensorManager.unregisterListener(instance);
            instance.listening = false;
        }
    }

    /** Stops listening and forgets the detector and its callback. */
    public static synchronized void destroy() {
        stop();
        instance = null;
    }

    /** True while a detector listens to the accelerometer. */
    public static synchronized boolean isRunning() {
        return instance != null && instance.listening;
    }

    private boolean listen() {
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return listening;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double beyondGravity = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (beyondGravity < sensitivity) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movements == 0 || now - firstMovementAt > WINDOW_MS) {
            movements = 0;
            firstMovementAt = now;
        }
        movements++;
        if (movements >= count) {
            movements = 0;
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
