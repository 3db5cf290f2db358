/*
 * Invites one follower to an event from the share screen. Member 612 follows 611, 611 is signed in
 * and meetup 900 exists, and the activity is started with the event id and the EVENT and
 * INVITE_ALL extras. The test switches to the second tab, gets its `ShareUserListFragment` from
 * the pager adapter, lays the list out so its first row exists, taps that row and expects "1
 * selected". Done then stores one invitation with the object type, object id and recipient 612,
 * shows a count toast and closes the screen.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.fragments.ShareUserListFragment;
import app.prefs.UserPrefs;

public class FenrozaShareActivityTest extends ServerTest {

    @Test
    public void invitesThePickedFollowerToTheEvent() throws Exception {
        Seed.user(server, "611", "Mira");
        Seed.user(server, "612", "Asha");
        // With 611 signed in and 612 expected as the invitee, this call makes 612 a follower of
        // 611.
        Seed.follows(server, "612", "611");
        JsonObject event = new JsonObject();
        event.addProperty("id", "900");
        server.table("meetups").add(event);
        UserPrefs.editor.putString("id", "611").commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenrozaShareActivity.class)
                .putExtra("EVENT_ID", "900").putExtra("KEY_INVITE_OBJECT", "EVENT")
                .putExtra("KEY_INVITE_PEOPLE", "INVITE_ALL");
        FenrozaShareActivity activity = Robolectric.buildActivity(FenrozaShareActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.invite_activity),
                ((TextView) activity.findViewById(R.id.headerTextView)).getText().toString());

        // The second tab lists the user's followers.
        activity.tabsPager.setCurrentItem(1);
        settle();
        // The fragment for tab 1 is taken from the pager's adapter so its list view can be
        // reached.
        ShareUserListFragment followers = (ShareUserListFragment) activity.tabsPager.getAdapter()
                .instantiateItem(activity.tabsPager, 1);
        RecyclerView list = followers.getView().findViewById(R.id.share_user_list);
        // Measuring and laying out the list creates its rows, so
        // `findViewHolderForAdapterPosition(0)` returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1 selected", ((TextView) activity.findViewById(R.id.num_users_selected_textview)).getText().toString());

        activity.doneButton.performClick();
        settle();

        JsonObject invitation = server.table("invitations").get(0);
        assertEquals("EVENT", invitation.get("object_type").getAsString());
        assertEquals("900", invitation.get("object_id").getAsString());
        assertEquals("612", invitation.get("to_user_id").getAsString());
        // The toast reports the number of people invited, which is one here.
        assertEquals("Invitation sent to 1 person", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
