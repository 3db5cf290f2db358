package app.main.core.features.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * The upload of a new post's media moved on: the interact tab says which file of how many
 * (ARG_UPLOAD_PROGRESS of ARG_TOTAL_UPLOAD) is on its way.
 */
public class UploadProgressReceiver extends BroadcastReceiver {
    private final TabScreenActivity activity;

    public UploadProgressReceiver(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int position = intent.getIntExtra("ARG_UPLOAD_PROGRESS", 1);
        int total = intent.getIntExtra("ARG_TOTAL_UPLOAD", position);
        activity.interactTabScreen.showUploadStatus(activity.getString(R.string.upload_progress, position, total));
    }
}
