package com.fenroza.app.features.instameetuptrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.fenroza.app.features.groups.GroupMemberListActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.drawer.BaseActivity;
import app.prefs.UserPrefs;

/**
 * J76 and J77: a shake in the app opens the main screen in match mode; a shake with the app in the
 * background starts the match job, which finds the meetup happening now and keeps it.
 */
public class ShakeDetectedReceiverTest extends ServerTest {

    @Test
    public void aShakeInTheAppOpensTheMatchAndInTheBackgroundStartsTheJob() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GroupMemberListActivity.class, new Intent(app, GroupMemberListActivity.class)).setup();
        new ShakeDetectedReceiver().onReceive(app, new Intent());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("KEY_STARTED_FROM_SHAKE", false));

        BaseActivity.isInForeground = false;
        new ShakeDetectedReceiver().onReceive(app, new Intent());
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1001, jobs.get(0).getId());
    }

    @Test
    public void theMatchJobKeepsTheMeetupHappeningNow() throws Exception {
        String me = server.newId(), meetupId = server.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", me);
        user.addProperty("first_name", "Asha");
        server.table("users").add(user);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject meetup = new JsonObject();
        meetup.addProperty("id", meetupId);
        meetup.addProperty("title", "Evening walk");
        meetup.addProperty("start_time", format.format(new Date(System.currentTimeMillis() - 3600_000)));
        meetup.addProperty("end_time", format.format(new Date(System.currentTimeMillis() + 3600_000)));
        meetup.add("going_ids", new JsonArray());
        server.table("meetups").add(meetup);
        UserPrefs.editor.putString("id", me).commit();

        MatchMeetupService job = Robolectric.buildService(MatchMeetupService.class).create().get();
        job.onHandleWork(new Intent());
        settle();

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getNotification(3) != null);
        assertEquals(meetupId, UserPrefs.prefs.getString("KEY_GOING_MEETUP_ID", ""));
    }
}
