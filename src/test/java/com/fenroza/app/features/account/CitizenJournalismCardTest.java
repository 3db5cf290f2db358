/*
 * Exercises the account card that lists the signed-in user's citizen news submissions, backed by
 * the in-memory server from ServerTest. The test seeds four of the user's own posts and one by
 * another user, attaches the card to a bare activity, and calls settle so the card's requests
 * finish. It then checks the trimmed first page and the footer that loads everything. Last, it
 * checks that tapping an unpublished submission opens the create form with that post's id.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CitizenJournalismCardTest extends ServerTest {

    /**
     * Parses the lenient single-quoted JSON used by the seeds below into an object.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void listsTheUsersSubmissionsWithTheirStatusAndShowsAllOnFooter() throws Exception {
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        // Builds posts 11 to 14, titled Flood 1 to Flood 4, with creation times rising with n.
        // Only the fourth is REJECTED, so it is both the newest and the only unpublished one.
        for (int n = 1; n <= 4; n++) {
            server.table("posts").add(json("{id:'" + (10 + n) + "',type:'CITIZEN_NEWS',title:'Flood " + n + "',status:'"
                    + (n == 4 ? "REJECTED" : "PUBLISHED") + "',created_by:{id:'1'},created_at:'2026-01-0" + n + "T10:00:00Z'}"));
        }
        // Post 20 belongs to user 2, so the counts below only hold if the list filters by creator.
        server.table("posts").add(json("{id:'20',type:'CITIZEN_NEWS',title:'Not mine',created_by:{id:'2'}}"));
        UserPrefs.editor.putString("id", "1").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CitizenJournalismCard card = new CitizenJournalismCard(activity);
        activity.setContentView(card);
        settle();

        // Newest first, at most three, with the header and the "see all" footer.
        assertEquals(3, card.adapter.items.size());
        assertEquals("Flood 4", card.adapter.items.get(0).getAsJsonObject().get("title").getAsString());
        // Five adapter rows for three items: one header, three submissions and the footer.
        assertEquals(5, card.adapter.getItemCount());
        // Child 0 is the header, so child 1 is the first submission; with newest first that row is
        // Flood 4, the rejected post.
        CitizenJournalismListItemCard rejected = (CitizenJournalismListItemCard) card.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, rejected.submissionStatusContainer.getVisibility());
        assertEquals("Not published", rejected.tvSubmissionStatus.getText().toString());

        // Scrolling to position 4 makes the footer row laid out, so card.footer refers to a bound
        // view before it is clicked.
        card.recyclerView.scrollToPosition(4);
        settle();
        card.footer.performClick();
        settle();
        // After the footer loads everything, the list holds all four of user 1's posts, and the
        // count of 5 is the header plus four items.
        assertEquals(4, card.adapter.items.size());
        assertEquals(5, card.adapter.getItemCount());

        // A submission not yet published opens in the form, to be edited.
        card.recyclerView.scrollToPosition(0);
        settle();
        // After scrolling, child indexes need not match adapter positions, so the row is looked up
        // by adapter position instead.
        rejected = (CitizenJournalismListItemCard) card.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        rejected.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.posts.create.CreateCitizenNewsActivity", next.getComponent().getClassName());
        // Post 14 is Flood 4, the rejected one, so its id is what travels as ARG_POST_ID to the
        // form.
        assertEquals("14", next.getStringExtra("ARG_POST_ID"));
    }
}
