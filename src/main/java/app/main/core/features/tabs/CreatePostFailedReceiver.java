package app.main.core.features.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * The new post could not be uploaded: the interact tab says so (the upload's notification offers
 * to try again).
 */
public class CreatePostFailedReceiver extends BroadcastReceiver {
    private final TabScreenActivity activity;

    public CreatePostFailedReceiver(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.interactTabScreen.showUploadStatus(activity.getString(R.string.upload_failed));
    }
}
