package app.main.core.features.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * A post with media started uploading: the interact tab says it is being posted.
 */
public class CreatePostStartReceiver extends BroadcastReceiver {
    private final TabScreenActivity activity;

    public CreatePostStartReceiver(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.interactTabScreen.showUploadStatus(activity.getString(R.string.upload_started));
    }
}
