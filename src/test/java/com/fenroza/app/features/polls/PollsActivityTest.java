/*
 * Seeds two polls with different timestamps, opens the polls screen as visible so its list lays
 * out, and votes on a card. The adapter is expected to hold the two polls plus an end-of-list
 * card. At position 1 the poll with id 82 is expected; clicking its second option should record
 * option id 2 under the member's id in that poll's voters on the server.
 */
package com.fenroza.app.features.polls;

import static org.junit.Assert.assertEquals;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PollsActivityTest extends ServerTest {

    @Test
    public void listsThePollsAndVotesOnOne() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        server.table("polls").add(JsonParser.parseString("{id:'81',question:'Pool hours?',timestamp:'2026-01-01T10:00:00Z',"
                + "options:[{id:1,option:'Morning'},{id:2,option:'Evening'}]}").getAsJsonObject());
        server.table("polls").add(JsonParser.parseString("{id:'82',question:'Diwali party?',timestamp:'2026-01-02T10:00:00Z',"
                + "options:[{id:1,option:'Yes'},{id:2,option:'No'}]}").getAsJsonObject());
        Members.signIn(me);
        // visible() attaches the activity's window, so the list lays out and
        // findViewHolderForAdapterPosition can return a holder.
        PollsActivity screen = Robolectric.buildActivity(PollsActivity.class).setup().visible().get();
        settle();

        // The two polls, newest first, then (the next page being empty) the end-of-list card.
        assertEquals(3, screen.adapter.items.size());
        PollsCardView card = (PollsCardView) screen.questionList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Diwali party?", card.questionView.getText().toString());
        ((PollsCardView.OpinionView) card.opinionsLayout.getChildAt(1)).optionLayout.performClick();
        settle();

        // The vote lands in the poll's voters object, keyed by member id, with the option id
        // stored as a string.
        assertEquals("2", server.find("polls", "82").getAsJsonObject("voters").get(me.get("id").getAsString()).getAsString());
    }
}
