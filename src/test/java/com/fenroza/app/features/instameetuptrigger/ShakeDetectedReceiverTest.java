/*
 * Checks both ways ShakeDetectedReceiver reacts to a shake, with BaseActivity.isInForeground
 * choosing between them, then runs MatchMeetupService's work directly against the fake server. The
 * foreground case looks for a started activity carrying KEY_STARTED_FROM_SHAKE, and the background
 * case reads the pending jobs from JobScheduler. The match case seeds two meetups by one host, one
 * of them women-only, and signs in a man. It then checks the meetup id kept in UserPrefs, the
 * server's going list and the notification text after each of two runs.
 */
package com.fenroza.app.features.instameetuptrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.groups.GroupMemberListActivity;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.drawer.BaseActivity;
import app.prefs.UserPrefs;

/**
 * A shake in the app opens the main screen in match mode; a shake with the app in the
 * background starts the match job, which joins the member to the meetup happening now that he may join and keeps it.
 */
public class ShakeDetectedReceiverTest extends ServerTest {

    @Test
    public void aShakeInTheAppOpensTheMatchAndInTheBackgroundStartsTheJob() {
        Application app = RuntimeEnvironment.getApplication();
        // A screen is started first so the app counts as in the foreground when the first shake
        // arrives.
        Robolectric.buildActivity(GroupMemberListActivity.class, new Intent(app, GroupMemberListActivity.class)).setup();
        new ShakeDetectedReceiver().onReceive(app, new Intent());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("KEY_STARTED_FROM_SHAKE", false));

        // Clearing the flag by hand sends the second shake down the background branch without
        // tearing down the activity.
        BaseActivity.isInForeground = false;
        new ShakeDetectedReceiver().onReceive(app, new Intent());
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Only the first pending job is read, and it must carry the id 1001.
        assertEquals(1001, jobs.get(0).getId());
    }

    @Test
    public void theMatchJobKeepsTheMeetupHappeningNowThatTheMemberMayJoin() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Mira", "female"), me = people.user("Ravi", "male");
        // Both meetups share the host and the same numeric argument, differing only in the
        // WOMEN_ONLY privacy set on the first, so ending up kept at meetupId shows the male member
        // was steered away from the women-only one.
        String womenOnly = people.meetup(host, 10, false), meetupId = people.meetup(host, 10, false);
        server.find("meetups", womenOnly).addProperty("privacy", "WOMEN_ONLY");
        people.signIn(me);

        // onHandleWork is called directly on the created service, so the work runs on this thread;
        // settle() then lets its server calls finish.
        MatchMeetupService job = Robolectric.buildService(MatchMeetupService.class).create().get();
        job.onHandleWork(new Intent());
        settle();

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(meetupId, UserPrefs.prefs.getString("KEY_GOING_MEETUP_ID", ""));
        // He is joined there, and the app posts no reminder for the join; the next shake reminds him of that meetup.
        assertTrue(server.find("meetups", meetupId).getAsJsonArray("going_ids").contains(me.get("id")));
        assertEquals(app.getString(R.string.temp_create_meetup_notification), text(notifications));
        // A second run, with the member already kept at that meetup, must replace the
        // notification's text.
        job.onHandleWork(new Intent());
        settle();
        assertEquals(app.getString(R.string.default_shake_many_users_attending), text(notifications));
    }

    private static String text(NotificationManager notifications) {
        // Reads the text of the notification posted with id 3, the one both runs replace.
        return shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
