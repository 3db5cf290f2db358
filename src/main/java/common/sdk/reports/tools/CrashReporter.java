package common.sdk.reports.tools;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Leaves the opened screen's name in the crash reports, so a later crash report says where the user was. */
public class CrashReporter {

    public CrashReporter(Activity activity) {
        FirebaseCrashlytics.getInstance().log("Opened " + activity.getClass().getSimpleName());
    }
}
