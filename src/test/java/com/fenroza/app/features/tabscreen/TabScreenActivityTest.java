/*
 * Drives the main tabbed screen against the fake server with a signed-in, registered user. It
 * covers which tab opens from keyWhichTab, what each tab loads and the new-content badges. It also
 * covers the plus button on each tab, the shake path that joins a running meetup, and the sign-in
 * prompt for guests. Every test starts from the tables and preferences set in signIn(), and
 * start() opens the screen and waits with settle() for its loads. The badge test instead pauses
 * frames and steps the main looper itself.
 */
package com.fenroza.app.features.tabscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.meetups.model.MeetupActivity;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.admincontrol.popup.WelcomePopup;
import com.fenroza.testing.ServerTest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

public class TabScreenActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void signIn() {
        // Clearing data drops all tables, so each test sees only the rows added here and in its
        // own body.
        server.data.clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        // Only user 2 has a last-active time, and that user is expected as the first entry in the
        // smart top bar.
        server.table("users").add(json("{id:'2',first_name:'Ben',last_active_at:'2026-01-02T10:00:00Z'}"));
        server.table("activities").add(json("{id:'11',name:'Play cricket'}"));
        server.table("post_activities").add(json("{id:'12',name:'Ask'}"));
        // The meetup starts far in the future, so it is listed on the meetups tab but is not the
        // running one the shake test needs.
        server.table("meetups").add(json("{id:'21',title:'Evening cricket',post_activity:{id:'11'},created_by_id:'2',going_ids:['2'],requests:[],"
                + "start_time:'2099-01-01T18:00:00',end_time:'2099-01-01T19:00:00'}"));
        server.table("posts").add(json("{id:'31',type:'POST',text:'Anyone for tennis?',created_by:{id:'2',first_name:'Ben'}}"));
        // One notification for user 1 gives the header count of "1".
        server.table("notifications").add(json("{id:'61',user_id:'1'}"));
        UserPrefs.editor.putString("id", "1").putBoolean("KEY_IS_LOGGED_IN", true).putBoolean("KEY_IS_REGISTERED", true)
                .putString("first_name", "Asha").putBoolean("show_members_list_bar", true).commit();
    }

    private TabScreenActivity start(Intent intent) throws InterruptedException {
        TabScreenActivity activity = Robolectric.buildActivity(TabScreenActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * keyWhichTab picks the starting page; the tests use 0 for meetups and 1 for community.
     */
    private static Intent tab(int which) {
        return new Intent(RuntimeEnvironment.getApplication(), TabScreenActivity.class).putExtra("keyWhichTab", which);
    }

    @Test
    public void opensOnTheAskedTabWithTheServersContent() throws Exception {
        TabScreenActivity activity = start(tab(1));

        // The first session greets the user.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomePopup);
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("Community", activity.headerBar.headerText.getText().toString());
        assertEquals("Anyone for tennis?", activity.interactTabScreen.items.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Ben", activity.smartTopBar.items.get(0).name);
        assertEquals("1", activity.headerBar.notificationCount.getText().toString());

        activity.findViewById(R.id.tab_first).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Meetups near you", activity.headerBar.headerText.getText().toString());
        assertEquals("Evening cricket", activity.meetupTabScreen.items.get(0).getAsJsonObject().get("title").getAsString());
        // The last tracker hit must be the footer tab event, where &ec and &ea are the analytics
        // event category and event action keys.
        Map<String, String> hit = ((FenrozaApp) activity.getApplication()).getTracker().hits
                .get(((FenrozaApp) activity.getApplication()).getTracker().hits.size() - 1);
        assertEquals("FOOTER_TABS", hit.get("&ec"));
        assertEquals("MEETUPS", hit.get("&ea"));
    }

    /** The badges count what others posted and planned since the member last looked; the member's own post and a group are not news. */
    @Test
    public void badgesTellWhatIsNewSinceTheLastVisit() throws Exception {
        // Posts and meetups after this check time count as new; post 31 and meetup 21 are stamped
        // an hour later.
        server.find("users", "1").addProperty("last_content_check_at", "2026-01-02T09:00:00Z");
        server.find("posts", "31").addProperty("timestamp", "2026-01-02T10:00:00");
        server.find("meetups", "21").addProperty("timestamp", "2026-01-02T10:00:00");
        server.table("posts").add(json("{id:'32',type:'POST',text:'Mine',created_by:{id:'1'},timestamp:'2026-01-02T11:00:00'}"));
        server.table("meetups").add(json("{id:'23',is_group:true,title:'Cricket club',created_by_id:'2',going_ids:['2'],timestamp:'2026-01-02T11:00:00'}"));
        // Frames come as time goes on, so the badges stay a few seconds before they fade out.
        ShadowChoreographer.setPaused(true);
        TabScreenActivity activity = Robolectric.buildActivity(TabScreenActivity.class, tab(1)).setup().get();
        // Twenty steps of 100 ms move the main looper 2 s in total, and the short real sleeps let
        // work off the main thread deliver its results. settle() is not used, so the badges are
        // read before they fade.
        for (int n = 0; n < 20; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertEquals("1 new posts", activity.interactBadge.countText.getText().toString());
        assertEquals("1 new meetups", activity.meetupBadge.countText.getText().toString());
    }

    @Test
    public void plusPlansAMeetupForAPickedActivityOrWritesAPost() throws Exception {
        UserPrefs.editor.putLong("KEY_FEED_SESSION_COUNT", 5).putString("meetup_create_cta_action", "CREATE_MEETUP").commit();
        TabScreenActivity activity = start(tab(0));

        activity.findViewById(R.id.create_post_button).performClick();
        settle();
        // The plus button on the meetups tab opens the activity picker collapsed, listing the
        // seeded activity.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.activitiesBottomSheet.behavior.getState());
        TextView cricket = activity.activitiesBottomSheet.findViewById(R.id.tv_activity_name);
        assertEquals("Play cricket", cricket.getText().toString());
        cricket.performClick();
        Intent createMeetup = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.meetups.CreateMeetupActivity", createMeetup.getComponent().getClassName());
        // The chosen activity travels as a serialized MeetupActivity carrying the seeded id 11.
        assertEquals(11, ((MeetupActivity) createMeetup.getSerializableExtra("ARG_SELECTED_ACTIVITY")).getId());

        // On the community tab, the same button starts post creation for a result with request
        // code 7777.
        activity.findViewById(R.id.tab_interract).performClick();
        activity.findViewById(R.id.create_post_button).performClick();
        ShadowActivity.IntentForResult createPost = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7777, createPost.requestCode);
        assertEquals("com.fenroza.app.features.posts.create.CreatePostActivity", createPost.intent.getComponent().getClassName());
    }

    @Test
    public void aShakeFindsAMeetupToJoinNowAndOpensIt() throws Exception {
        UserPrefs.editor.putLong("KEY_FEED_SESSION_COUNT", 5).commit();
        // Meetup 22 started in the past and ends far ahead. It is open to all, not hidden, has
        // room and uses activity 11, the id the shake intent asks for.
        server.table("meetups").add(json("{id:'22',title:'Cricket now',post_activity:{id:'11'},created_by_id:'2',going_ids:['2'],requests:[],"
                + "start_time:'2020-01-01T00:00:00',end_time:'2099-01-01T00:00:00',privacy:'ALL',is_hidden:false,max_participants:10,lat:0,long:0}"));
        TabScreenActivity activity = start(tab(1));

        // onNewIntent is called directly, as a second launch of the running screen would call it.
        activity.onNewIntent(tab(0).putExtra("KEY_HANDLE_MATCH_MEETUP", true).putExtra("KEY_ACTIVITY_ID", 11)
                .putExtra("KEY_STARTED_FROM_SHAKE", true));
        // The loader shows while the match is looked up and is hidden again once settle() returns.
        assertEquals(View.VISIBLE, activity.infinityLoaderAnimation.getVisibility());
        settle();

        assertEquals(View.GONE, activity.infinityLoaderAnimation.getVisibility());
        Intent meetup = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.meetups.MeetupDetailsActivity", meetup.getComponent().getClassName());
        assertEquals("22", meetup.getStringExtra("meetupId"));
        // The member's id is appended after the creator's in going_ids.
        assertEquals("[\"2\",\"1\"]", server.find("meetups", "22").get("going_ids").toString());
    }

    @Test
    public void aGuestIsAskedToSignInForTheProfileTab() throws Exception {
        // With registration off, the signed-in user counts as a guest.
        UserPrefs.editor.putBoolean("KEY_IS_REGISTERED", false).commit();
        TabScreenActivity activity = start(tab(1));

        activity.findViewById(R.id.tab_profile).performClick();
        // The pager stays on page 1; the click only raises the sign-in prompt.
        assertEquals(1, activity.viewPager.getCurrentItem());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.prompt_login_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }
}
