/*
 * Handles a failed Google Play services task. If the failure is resolvable and the host's
 * accuracyPriority is not LOW_POWER_ACCURACY, it launches the resolution screen with request code
 * 2, so the outcome arrives in the host's onActivityResult under that code. Failures that are not
 * resolvable, lack a resolution, or cannot be launched end quietly with no further action.
 */
package app.drawer;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

public final class UpdateFailureListener implements OnFailureListener {
    public final BaseActivity host;

    @Override
    public final void onFailure(final Exception ex) {
        final BaseActivity host = this.host;

        // accuracyPriority must be non-null here, because equals is called on it directly.
        if (ex instanceof ResolvableApiException && !host.accuracyPriority.equals("LOW_POWER_ACCURACY")) {
            try {
                final Status status = ((ResolvableApiException)ex).getStatus();
                if (status.hasResolution()) {
                    final PendingIntent resolution = status.getResolution();
                    Objects.requireNonNull(resolution, "null reference");
                    host.startIntentSenderForResult(resolution.getIntentSender(), 2, null, 0, 0, 0);
                    return;
                }
            }  catch (IntentSender.SendIntentException ex2) {}
        }
    }

    public UpdateFailureListener(final BaseActivity host) {
        this.host = host;
    }
}
