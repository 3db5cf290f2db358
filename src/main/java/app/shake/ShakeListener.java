package app.shake;

import android.content.Context;
import android.content.Intent;

/**
 * The shake detection service's callback: a detected shake is broadcast to the app's
 * ShakeDetectedReceiver, which hands it to the running app or starts a background match.
 */
public class ShakeListener implements ShakeDetector.ShakeCallback {
    /** The receiver of the app's shakes. */
    public static final String RECEIVER = "com.fenroza.app.features.instameetuptrigger.ShakeDetectedReceiver";

    private final Context context;

    public ShakeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onShake() {
        context.sendBroadcast(new Intent().setClassName(context, RECEIVER));
    }
}
