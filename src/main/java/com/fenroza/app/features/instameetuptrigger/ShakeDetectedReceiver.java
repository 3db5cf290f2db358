/*
 * Routes a shake broadcast. While an app screen is in the foreground it posts a ShakeEvent on the
 * default EventBus; otherwise it queues MatchMeetupService, but only while the shake_option
 * setting is on (true when unset). When neither applies, the shake is dropped.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.view.listeners.events.sensor.ShakeEvent;

import org.greenrobot.eventbus.EventBus;

public class ShakeDetectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (BaseActivity.isInForeground) {
            ShakeEvent event = new ShakeEvent();
            // hand the shake to the running app through the event bus
            EventBus.getDefault().post(event);
        } else if (AppUtils.getShakeSettings(context).getBoolean("shake_option", true)) {
            JobIntentService.enqueueWork(context, MatchMeetupService.class, 1001, new Intent(context, MatchMeetupService.class));
        }
    }
 }
