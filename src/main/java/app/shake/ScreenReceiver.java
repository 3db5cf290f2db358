package app.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fenroza.app.features.instameetuptrigger.ScreenOffMessengerService;

/**
 * Follows the screen for the shake detection service: screen off asks the service (through
 * ScreenOffMessengerService, job 1002) to stop its detector, screen on to start it again.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? "stop" : "start";
        JobIntentService.enqueueWork(context, ScreenOffMessengerService.class, 1002,
                new Intent(context, ScreenOffMessengerService.class).setAction(action));
    }
}
