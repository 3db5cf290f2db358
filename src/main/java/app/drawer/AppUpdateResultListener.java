/*
 * Reacts to a successful Play Core app-update lookup by starting an update flow on the host
 * activity's update manager. When an update is available (library value 2), it starts an immediate
 * flow (type 1) only if the caller asked for one and the store allows it. Otherwise it starts a
 * flexible flow (type 0). A developer-triggered update already in progress (value 3) is resumed as
 * immediate. Every flow uses request code 777, so the result reaches the host's onActivityResult
 * under that code.
 */
package app.drawer;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateResultListener implements OnSuccessListener {
    public final BaseActivity host;
    public final boolean immediate;

    @Override
    public final void onSuccess(Object obj) {
        final BaseActivity activity = host;
        final boolean immediate = this.immediate;

        try {
            if (((AppUpdateInfo)obj).updateAvailability() == 2) {
                boolean immediateAllowed = ((AppUpdateInfo)obj).isUpdateTypeAllowed(1);
                if (immediateAllowed && immediate) {
                    activity.appUpdateManager.startUpdateFlowForResult((AppUpdateInfo)obj, 1, activity, 777);
                } else {
                    activity.appUpdateManager.startUpdateFlowForResult((AppUpdateInfo)obj, 0, activity, 777);
                }
            } else if (((AppUpdateInfo)obj).updateAvailability() == 3) {
                activity.appUpdateManager.startUpdateFlowForResult((AppUpdateInfo)obj, 1, activity, 777);
            }
        }  catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public AppUpdateResultListener(final BaseActivity host, final boolean immediate) {
        this.host = host;
        this.immediate = immediate;
    }
}
