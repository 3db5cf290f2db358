/*
 * Puts the picture Glide just loaded into the upload's ongoing progress notification and advances
 * its bar to this item. Glide calls it off the main thread. The callback finds the live
 * notification itself, so nothing needs to hand it over.
 */
package com.fenroza.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenroza.app.service.UploadMediaService;

/**
 * Shows the image being uploaded in UploadMediaService's ongoing progress notification, with the
 * progress at that image (position is its index in the post's media).
 */
public class ImageLoadCallback implements RequestListener<Bitmap> {
    public final UploadMediaService service;
    public final int position;

    public ImageLoadCallback(UploadMediaService service, int position) {
        this.service = service;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // The notification keeps its look without the picture.
        return true;
    }

    /**
     * Returning true here and on failure tells Glide the event is handled, so the request's own
     * target is not also given the bitmap or the error.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return true;
        }
        // Every shown notification that is ongoing and on the upload channel is rebuilt.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            // The progress notification is the service's only ongoing one.
            if ((shown.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0
                    && UploadMediaService.CHANNEL_ID.equals(shown.getNotification().getChannelId())) {
                // The bar's maximum is taken from the shown notification and defaults to this
                // item's count. For example, position 1 with a maximum of 4 reads "2/4" with the
                // bar at 2 of 4.
                int total = shown.getNotification().extras.getInt(Notification.EXTRA_PROGRESS_MAX, position + 1);
                NotificationCompat.Builder builder = service.buildProgressNotification()
                        .setLargeIcon(resource)
                        .setContentText((position + 1) + "/" + total)
                        .setProgress(total, position + 1, false);
                // Notifying under the shown id replaces that notification instead of adding a
                // second one.
                NotificationManagerCompat.from(service).notify(shown.getId(), builder.build());
            }
        }
        return true;
    }
}
