package app.wellato.polls;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;

import com.fenroza.app.features.polls.PollsCardView;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Checks that PollsFragment lists the server's polls followed by an end-of-list card, and that
 * tapping an option records the signed-in user's vote on the server and then shows the result
 * bars. The poll already holds one vote from voter 9 for option 2.
 */
public class PollsFragmentTest extends ServerTest {

    @Test
    public void listsThePollsAndCountsAVote() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha'}").getAsJsonObject());
        server.table("polls").add(JsonParser.parseString("{id:'50',question:'Best park?',topic:'Parks',total_votes:0,"
                + "options:[{id:1,option:'Lodhi',votes:0},{id:2,option:'Cubbon',votes:0}],voters:{'9':'2'}}").getAsJsonObject());
        UserPrefs.editor.putString("id", "1").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PollsFragment polls = new PollsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, polls).commitNow();
        settle();

        // The one poll, then (the next page being empty) the end-of-list card.
        assertEquals(2, polls.pollsAdapter.items.size());
        assertEquals("POLLS_END", polls.pollsAdapter.items.get(1).getAsJsonObject().get("type").getAsString());
        RecyclerView list = polls.pollsList;
        // The poll at items index 0 is bound at adapter position 1, so adapter positions run one
        // ahead of items.
        PollsCardView card = (PollsCardView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Best park?", card.questionView.getText().toString());
        PollsCardView.OpinionView lodhi = (PollsCardView.OpinionView) card.opinionsLayout.getChildAt(0);
        // Before voting the result bar is INVISIBLE: hidden but still taking its space.
        assertEquals(View.INVISIBLE, lodhi.progressBar.getVisibility());

        lodhi.optionLayout.performClick();
        settle();

        // The server stores the vote in the poll's voters map, keyed by user id "1" with the
        // option id "1" as value.
        assertEquals("1", server.find("polls", "50").getAsJsonObject("voters").get("1").getAsString());
        assertEquals(View.VISIBLE, lodhi.progressBar.getVisibility());
        // 50 matches Lodhi holding one of the two recorded votes, this user's and voter 9's.
        assertEquals(50, lodhi.progressBar.getProgress());
    }
}
