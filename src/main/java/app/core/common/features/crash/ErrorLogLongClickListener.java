/*
 * Builds the same details text that the crash library stored in the activity's intent. It puts
 * that text on the system clipboard as plain text under a string-resource label, then confirms
 * with a toast.
 */
package app.core.common.features.crash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.crashactivity.CustomCrashActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/** A long press on the crash screen's error image copies the error details, e.g. to paste in a mail. */
public class ErrorLogLongClickListener implements View.OnLongClickListener {
    public final CustomCrashActivity activity;

    public ErrorLogLongClickListener(CustomCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), details));
        Toast.makeText(activity, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click on the image fires after
        // it.
        return true;
    }
}
