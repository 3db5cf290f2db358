package com.fenroza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenroza.app.service.UploadMediaService;

/**
 * The "tap to try again" of a failed post upload: starts the upload again with the extras the
 * failure notification kept (post fields and media uris).
 */
public class UploadRetryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        Intent upload = new Intent(context, UploadMediaService.class).putExtras(intent.getExtras());
        UploadMediaService.enqueueUpload(context, upload);
    }
}
