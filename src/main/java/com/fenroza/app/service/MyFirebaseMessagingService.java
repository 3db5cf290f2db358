package com.fenroza.app.service;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's side of its notifications: the screens that show what a notification was about clear
 * the notifications that led there. (The push receiver itself needs Firebase Messaging, which this
 * build does not have.)
 */
public class MyFirebaseMessagingService {

    /** The id the meetup reminder is posted under (MeetupDetailsActivity.showNotification). */
    public static final int MEETUP_NOTIFICATION_ID = 3;

    /** A meetup page opened: its reminder is no longer needed. */
    public static void onScreenOpened(Context context) {
        manager(context).cancel(MEETUP_NOTIFICATION_ID);
    }

    /** The chat opened: the notifications waiting are read there. */
    public static void cancelNotifications(Context context) {
        manager(context).cancelAll();
    }

    /** The notification list opened: everything it lists counts as seen. */
    public static void refreshNotificationState(Context context) {
        manager(context).cancelAll();
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
