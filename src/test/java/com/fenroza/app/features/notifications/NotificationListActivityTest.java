/*
 * Seeds two users and one post by Asha, then likes the post as Ravi by switching the stored user
 * id around the API call, so the server records a notification for Asha. The list activity is
 * built and laid out by hand so the RecyclerView creates its card views. The test then checks the
 * message text and taps the card, which should mark the notification read and open the post's
 * detail page.
 */
package com.fenroza.app.features.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.notification.card.NotificationCardView;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A like on Asha's post shows in her notification list; tapping it marks it read on the
 * server and opens the post.
 */
public class NotificationListActivityTest extends ServerTest {

    /**
     * Gson's JsonParser.parseString parses leniently, which accepts the unquoted keys and
     * single-quoted strings used in the seed data.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void seed() throws Exception {
        // The tables are emptied first, so the post and the notification sit at index 0 for the
        // lookups below.
        server.table("users").clear();
        server.table("posts").clear();
        server.table("notifications").clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        server.table("users").add(json("{id:'2',first_name:'Ravi'}"));
        server.table("posts").add(json("{id:'11',type:'SHARE',layout_type:'POST',title:'Park cleanup',text:'Sunday',"
                + "created_by:{id:'1'},liked_by:[]}"));
        // The like has to be sent while the id is "2" so it comes from Ravi; switching back to "1"
        // then makes Asha the viewer who gets the notification.
        UserPrefs.editor.putString("id", "2").commit();
        ServiceManager.api.likePost("11").execute();
        UserPrefs.editor.putString("id", "1").commit();
    }

    @Test
    public void listsLikeAndOpensPost() throws Exception {
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent().putExtra("NOTIFICATION_COUNT", 1)).setup().get();
        settle();
        assertEquals(1, activity.adapter.getDataCount());
        // A RecyclerView creates its child views only when laid out, so without measure and layout
        // getChildCount would be 0 and no card would be found.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        NotificationCardView card = null;
        // The loop keeps the last NotificationCardView among the children and skips other view
        // types. If none is found, card stays null and the next line throws.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            if (activity.recyclerView.getChildAt(i) instanceof NotificationCardView) {
                card = (NotificationCardView) activity.recyclerView.getChildAt(i);
            }
        }
        // The message is built from the liker's first name.
        assertEquals("Ravi liked your post", ((TextView) card.findViewById(R.id.notification_message)).getText().toString());

        card.findViewById(R.id.notification_layout).performClick();
        settle();
        // The tap marks the stored notification read before the post opens.
        assertTrue(server.table("notifications").get(0).get("is_read").getAsBoolean());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page gets the seeded post id "11" through the argPostId extra.
        assertEquals("11", next.getStringExtra("argPostId"));
    }
}
