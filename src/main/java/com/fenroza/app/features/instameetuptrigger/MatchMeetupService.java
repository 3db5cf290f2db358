/*
 * Runs as queued background work that announces a shake-triggered meetup search and asks the
 * server for a match. onHandleWork first posts a fixed notification, then reads the stored
 * coordinates and passes them to ServiceManager.api.matchMeetup. The call is asynchronous, so
 * onHandleWork returns before the response arrives. Only the callback stores the matched meetup id
 * and hands the meetup to MeetupDetailsActivity.showMeetupNotification.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.JobIntentService;

import app.meetups.model.ApiResponse;
import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class MatchMeetupService extends JobIntentService {

    @Override
    public void onHandleWork(final Intent intent){

        String text = getString(R.string.temp_create_meetup_notification);
        // Tapping opens TabScreenActivity with CLEAR_TOP and a launched_from_notification extra.
        // FLAG_UPDATE_CURRENT makes a pending intent already held under request code 0 take these
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, TabScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("launched_from_notification", true),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_icon_120);

        String title = getString(R.string.app_name);
        // Auto-cancel removes the notification once it is tapped, and BigTextStyle shows the whole
        // message when it is expanded; it is posted under id 3.
        Notification notification = new Notification.Builder(
                this).setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(icon)
                .setStyle(new Notification.BigTextStyle().bigText(text).setBigContentTitle(title))
                .setContentIntent(contentIntent)
                .setAutoCancel(true).build();
        ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).notify(3, notification);

        // Coordinates fall back to 0F when none were stored, so the request then carries "0.0" for
        // both latitude and longitude.
        String currentLatitude = String.valueOf(
                UserPrefs.locationPrefs.getFloat("latitude", 0F));
        String currentLongitude = String.valueOf(
                UserPrefs.locationPrefs.getFloat("longitude", 0F));

        // Only onSuccess is overridden, so any other outcome ends in whatever ApiCallback does by
        // default.
        ServiceManager.api.matchMeetup("SHAKE_FROM_OUTSIDE_APP", currentLatitude,
                currentLongitude)
                .enqueue(
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object data, Response response) {

                                // data is an ApiResponse whose data is a MeetupsItem.
                                ApiResponse result = (ApiResponse) data;
                                // Nothing matched (or the server failed): there is no meetup to
                                // store or announce.
                                if (result == null || result.getData() == null) {
                                    return;
                                }
                                String message = result.getMessage();
                                // The cast requires getData to hold a MeetupsItem; its id is kept
                                // through saveUserKey before the notification is built.
                                MeetupsItem meetupsItem = (MeetupsItem) result.getData();
                                UserPrefs.saveUserKey(meetupsItem.getId());
                                MeetupDetailsActivity.showMeetupNotification(
                                        MatchMeetupService.this, meetupsItem, message, false);
                            }
                        });

    }



    public static final int JOB_ID = 0;
}
