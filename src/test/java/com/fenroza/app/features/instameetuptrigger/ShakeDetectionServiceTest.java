/*
 * Feeds fake accelerometer readings to ShakeDetectionService and checks what comes out. Enough
 * strong moves must produce a broadcast to ShakeDetectedReceiver. A stop sent through
 * ScreenOffMessengerService must halt the detector while leaving the service alive. The sensor is
 * registered with the shadow SensorManager before the service is created, so the service finds it
 * on start. The static ShakeDetector is destroyed after each case so its state does not carry into
 * the next.
 */
package com.fenroza.app.features.instameetuptrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import app.shake.ShakeDetector;

/**
 * The shake detection service listens to the accelerometer and broadcasts a shake to
 * ShakeDetectedReceiver; the screen-off job stops its detector.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectionServiceTest {
    private Application app;
    private SensorManager sensors;
    private Sensor accelerometer;
    private ShakeDetectionService service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // create followed by startCommand runs the service as a started service, with start id 1.
        service = Robolectric.buildService(ShakeDetectionService.class).create().startCommand(0, 1).get();
    }

    @After
    public void stopDetector() {
        ShakeDetector.destroy();
    }

    /**
     * Each reading has x as given, nothing on y and Earth's gravity on z, as for a phone lying
     * flat: x = 12 gives a magnitude of about 15.5 m/s² (root of 144 plus 96.2) and x = 0.5 about
     * 9.82, barely above rest.
     */
    private void move(float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0f, SensorManager.GRAVITY_EARTH}).build());
    }

    @Test
    public void sixStrongMovementsAreOneShakeForTheReceiver() {
        // Five strong moves alternating in direction, then a weak one, give no broadcast; the
        // sixth strong move gives exactly one, so the weak reading does not reset the count.
        for (int i = 0; i < 5; i++) {
            move(i % 2 == 0 ? 12f : -12f);
        }
        move(0.5f);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        move(12f);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("com.fenroza.app.features.instameetuptrigger.ShakeDetectedReceiver", broadcasts.get(0).getComponent().getClassName());
    }

    @Test
    public void screenOffStopsTheDetectorAndKeepsTheService() {
        assertTrue(ShakeDetector.isRunning());
        // The shadow hands the running service's own binder to any bind to ShakeDetectionService,
        // so the job's bind reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShakeDetectionService.class), service.onBind(null));

        ScreenOffMessengerService job = Robolectric.buildService(ScreenOffMessengerService.class).create().get();
        job.onHandleWork(new Intent().setAction("stop"));
        // Idling the main looper delivers the messages the job sent before the detector's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShakeDetector.isRunning());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
