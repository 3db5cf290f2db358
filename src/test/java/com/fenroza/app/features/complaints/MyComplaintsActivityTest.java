/*
 * Seeds three posts, of which only post 11 is both a COMPLAINT and created by the signed-in user
 * 1. It checks that the ticket list shows just that post, with its category and status, then that
 * tapping it opens the detail screen by post id.
 */
package com.fenroza.app.features.complaints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyComplaintsActivityTest extends ServerTest {

    @Test
    public void listsOnlyTheUsersComplaintsAndOpensOne() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha'}").getAsJsonObject());
        server.table("posts").add(JsonParser.parseString("{id:'11',created_by:'1',type:'COMPLAINT',text:'Lift broken',"
                + "complaint_status:'ASSIGNED',categories:[{name:'Maintenance'}],created_at:'2026-01-02T10:00:00Z'}").getAsJsonObject());
        // Post 12 is a complaint by another user, and post 13 is the user's own post of another
        // type; the list leaves both out.
        server.table("posts").add(JsonParser.parseString("{id:'12',created_by:'2',type:'COMPLAINT',text:'Not mine',"
                + "complaint_status:'OPEN',created_at:'2026-01-03T10:00:00Z'}").getAsJsonObject());
        server.table("posts").add(JsonParser.parseString("{id:'13',created_by:'1',type:'SHARE',text:'A plain post'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "1").commit();

        Intent start = new Intent().putExtra("title", "My tickets");
        MyComplaintsActivity screen = Robolectric.buildActivity(MyComplaintsActivity.class, start).setup().get();
        settle();
        // The list is measured and laid out by hand, so recyclerView has a child card to read.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);

        assertEquals("My tickets", screen.headerText.getText().toString());
        assertEquals(1, screen.adapter.getItemCount());
        // With one item present, the empty view is hidden.
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        View card = screen.recyclerView.getChildAt(0);
        assertEquals("Maintenance", ((TextView) card.findViewById(R.id.textview_feed_post_topic)).getText().toString());
        // The ASSIGNED status is shown through the complaint_status_assigned string rather than as
        // the raw value.
        assertEquals(screen.getString(R.string.complaint_status_assigned),
                ((TextView) card.findViewById(R.id.textview_complaint_status)).getText().toString());

        // The click target is the card's inner layout, and the intent it starts carries the post
        // id as argPostId.
        card.findViewById(R.id.linearlayout_feed_post_layout).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("11", detail.getStringExtra("argPostId"));
    }
}
