package app.core.common.features.crash;

import android.view.View;

import com.fenroza.app.features.crashactivity.CustomCrashActivity;

/** "See what went wrong" on the crash screen: the error details dialog. */
public class ErrorDetailsClickListener implements View.OnClickListener {
    public final CustomCrashActivity activity;

    public ErrorDetailsClickListener(CustomCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorDialog();
    }
}
