/*
 * Holds the activity and the crash library's config given at construction. On each tap it passes
 * both unchanged to the library's restart call, so the restart follows that config.
 */
package app.core.common.features.crash;

import android.view.View;

import com.fenroza.app.features.crashactivity.CustomCrashActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/** "Restart" on the crash screen: the app starts again at its first screen. */
public class RestartAppListener implements View.OnClickListener {
    public final CustomCrashActivity activity;
    public final CaocConfig config;

    public RestartAppListener(CustomCrashActivity activity, CaocConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        CustomActivityOnCrash.restartApplication(activity, config);
    }
}
