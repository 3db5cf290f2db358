/*
 * Keeps the shake detector running and takes commands from bound clients. onStartCommand starts
 * detection from stored settings and registers a screen on/off receiver once. Clients send Message
 * codes through messenger, which MessageHandler turns into start, stop, or stop-and-exit actions.
 * In onDestroy and onTaskRemoved, shakeEnabled and the shake_option setting together decide
 * whether restartSensor broadcasts a restart after tearing the detector down.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.prefs.AppUtils;
import app.shake.ShakeDetector;
import app.shake.ScreenReceiver;
import app.shake.ShakeListener;

public class ShakeDetectionService extends Service {
    public static final String TAG = ShakeDetectionService.class.getSimpleName();

    public final Messenger messenger = new Messenger(new MessageHandler(this));
    public ScreenReceiver screenReceiver;
    /**
     * Read by restartSensor: stopping with this true leads to a restart broadcast; with it false,
     * no broadcast is sent.
     */
    public boolean shakeEnabled = true;

    public static class MessageHandler extends Handler {
        public ShakeDetectionService service;

        public MessageHandler(ShakeDetectionService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case 223:
                    this.service.startDefault();
                    return;
                case 553:
                    // 553 keeps shakeEnabled true and asks the service to stop, so when onDestroy
                    // follows, restartSensor broadcasts a restart if shake_option is on. 554 does
                    // the same with the flag false, so no restart follows.
                    ShakeDetectionService.applyState(this.service, true, true);
                    return;
                case 554:
                    ShakeDetectionService.applyState(this.service, false, true);
                    return;
                case 222:
                    // 222 only halts detection: the service keeps running and the screen receiver
                    // stays registered.
                    ShakeDetectionService.applyState(this.service, false, false);
                    return;
                case 224:
                    ShakeDetectionService service = this.service;
                    // With shake_option off the service exits. Setting the flag to true brings no
                    // restart here, because restartSensor also requires shake_option.
                    if (!AppUtils.getShakeSettings(service).getBoolean("shake_option", true)) {
                        service.shakeEnabled = true;
                        ShakeDetector.stop();
                        ShakeDetector.destroy();
                        service.stopSelf();
                        return;
                    }
                    service.startDefault();
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }

        }
    }

    public static void applyState(ShakeDetectionService service, boolean shakeEnabled, boolean restart) {
        service.shakeEnabled = shakeEnabled;
        ShakeDetector.stop();
        ShakeDetector.destroy();
        if (restart) {
            service.stopSelf();
        }
    }

    public final void restartSensor() {

        if (shakeEnabled && AppUtils.getShakeSettings(this).getBoolean("shake_option", true) ) {
            ShakeDetector.stop();
            ShakeDetector.destroy();
            sendBroadcast(new Intent("com.ff21.community.RestartSensor"));
        }
    }

    public final void startDefault() {
        startWith(0, 0.0F);
    }

    /**
     * A zero argument means "use the stored setting". startDefault's (0, 0.0F) becomes sensitivity
     * 3.5F and count 6 when nothing is stored, so callers cannot ask for exactly 0.
     */
    public void startWith(int shakeCount, float shakeSensitivity) {

        if (shakeSensitivity == 0.0F)
            shakeSensitivity = AppUtils.getShakeSettings(this).getFloat("shake_sensitivity", 3.5F);
        if (shakeCount == 0)
            shakeCount = AppUtils.getShakeSettings(this).getInt("shake_count", 6);
        ShakeDetector.start(this, new ShakeListener(this));
        ShakeDetector.configure(shakeSensitivity, shakeCount);

        // The null check keeps repeated starts from registering the receiver twice. It is
        // registered on the application context, which onDestroy also uses to unregister it.
        if (this.screenReceiver == null) {
            this.screenReceiver = new ScreenReceiver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("android.intent.action.SCREEN_ON");
            iFilter.addAction("android.intent.action.SCREEN_OFF");
            getApplicationContext().registerReceiver(screenReceiver, iFilter);
        }

    }

    public IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    public void onDestroy() {

        super.onDestroy();
        if (this.screenReceiver != null) {
            getApplicationContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
        restartSensor();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        // Launches flagged by this extra use the in-app settings; a stored 0 there still falls
        // back to the general settings inside startWith.
        if (intent != null && intent.getBooleanExtra("KEY_IS_STARTED_FROM_APPLAUCH", false)) {
            float sensitivity =   AppUtils.getShakeSettings(this).getFloat("shake_sensitivity_in_app", 3.5F);
            int count = AppUtils.getShakeSettings(this).getInt("shake_count_in_app", 6);
            startWith(count, sensitivity);
        } else {
            startDefault();
        }

        // START_STICKY lets the system recreate the service after it is killed, with a null intent
        // that takes the startDefault branch.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        restartSensor();
    }
}
