package app.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppUtils;

import com.fenroza.app.features.instameetuptrigger.ShakeDetectionService;

/**
 * Receives the service's "com.ff21.community.RestartSensor" broadcast and starts the shake
 * detection service again while "shake_option" is on.
 */
public class SensorRestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.getShakeSettings(context).getBoolean("shake_option", true)) {
            context.startService(new Intent(context, ShakeDetectionService.class));
        }
    }
}
