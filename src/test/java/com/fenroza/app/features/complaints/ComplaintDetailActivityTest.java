/*
 * Opens the complaint detail screen in its two modes and adds a note in each. The
 * is_thm_complaint_details extra chooses the mode. With false, the screen reads a COMPLAINT post
 * from posts by argPostId. With true, it reads a row from complaints by complaint_id. In both
 * modes the sent text lands as the newest comments row, tied to the post or complaint id, and the
 * adapter then holds one comment.
 */
package com.fenroza.app.features.complaints;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ComplaintDetailActivityTest extends ServerTest {

    @Test
    public void addsANoteToTheComplaint() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        // created_by is the signed-in member, so the note is added to the member's own complaint
        // post.
        server.table("posts").add(JsonParser.parseString("{id:'21',created_by:'" + me.get("id").getAsString() + "',type:'COMPLAINT',"
                + "text:'Lift broken',complaint_status:'OPEN',categories:[{name:'Maintenance'}],people_to_meet:[{name:'Complaints',unique_id:'Complaints'}],created_at:'2026-01-02T10:00:00Z'}").getAsJsonObject());
        Members.signIn(me);
        Intent start = new Intent().putExtra("argPostId", "21").putExtra("is_thm_complaint_details", false);
        // visible() is called after setup(), so the window is attached before the send view is
        // clicked.
        ComplaintDetailActivity screen = Robolectric.buildActivity(ComplaintDetailActivity.class, start).setup().visible().get();
        settle();

        screen.commentEditText.setText("Still broken on floor 3");
        screen.findViewById(R.id.comment_action_send).performClick();
        settle();

        // The newest comments row is the note just sent, tied to the complaint post by post_id.
        JsonObject note = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("21", note.get("post_id").getAsString());
        assertEquals(1, screen.commentsAdapter.getCommentCount());
    }

    /** A ticket of the ticket desk opens with its raiser and takes a note. */
    @Test
    public void addsANoteToATicket() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        // The ticket row has a status, a category name and an empty files list, and is created by
        // the signed-in member.
        server.table("complaints").add(JsonParser.parseString("{id:'31',created_by:'" + me.get("id").getAsString()
                + "',text:'Lift stuck',status:'Open',category_name:'Lift',files:[]}").getAsJsonObject());
        Members.signIn(me);
        // The true flag switches the screen to ticket mode, which is keyed by complaint_id instead
        // of argPostId.
        Intent start = new Intent().putExtra("complaint_id", "31").putExtra("is_thm_complaint_details", true);
        ComplaintDetailActivity screen = Robolectric.buildActivity(ComplaintDetailActivity.class, start).setup().visible().get();
        settle();

        screen.commentEditText.setText("Still stuck on floor 3");
        screen.findViewById(R.id.comment_action_send).performClick();
        settle();

        JsonObject note = server.table("comments").get(server.table("comments").size() - 1);
        // Ticket notes are linked by complaint_id, not post_id.
        assertEquals("31", note.get("complaint_id").getAsString());
        assertEquals(1, screen.commentsAdapter.getCommentCount());
    }
}
