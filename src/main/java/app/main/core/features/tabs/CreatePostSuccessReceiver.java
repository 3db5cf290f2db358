package app.main.core.features.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * The new post is up: the upload line goes and the interact feed loads again, now with it.
 */
public class CreatePostSuccessReceiver extends BroadcastReceiver {
    private final TabScreenActivity activity;

    public CreatePostSuccessReceiver(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.interactTabScreen.hideUploadStatus();
        activity.refreshInteractTab();
        Toast.makeText(activity, R.string.upload_done, Toast.LENGTH_SHORT).show();
    }
}
