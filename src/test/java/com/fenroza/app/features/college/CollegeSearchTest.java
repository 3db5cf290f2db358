/*
 * Seeds 25 colleges and submits a suggestion through the suggest screen. It then searches on the
 * search screen, which searches as the name field changes, and checks the result counts across two
 * pages.
 */
package com.fenroza.app.features.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search colleges (paged) and suggest a college: a suggestion is found by the next search. */
public class CollegeSearchTest extends ServerTest {

    @Test
    public void suggestedCollegeIsFoundBySearch() throws Exception {
        for (int i = 1; i <= 25; i++) {
            JsonObject college = new JsonObject();
            college.addProperty("id", server.newId());
            college.addProperty("name", "Government College " + i);
            server.table("colleges").add(college);
        }
        SuggestCollegeActivity suggest = Robolectric.buildActivity(SuggestCollegeActivity.class).setup().get();
        suggest.nameEditText.setText("Riverside College");
        // Send stays disabled while only the name is filled; it needs the city as well.
        assertTrue(!suggest.sendButton.isEnabled());
        suggest.cityEditText.setText("Pune");
        suggest.sendButton.performClick();
        settle();
        // The success toast confirms the suggestion was accepted before the search screen is
        // opened.
        assertEquals(suggest.getString(R.string.college_suggest_success_toast), ShadowToast.getTextOfLatestToast());

        SearchCollegeActivity search = Robolectric.buildActivity(SearchCollegeActivity.class).setup().get();
        search.nameEditText.setText("riverside");
        settle();
        // Lowercase 'riverside' finds the suggested 'Riverside College', so matching ignores case.
        assertEquals(1, search.listView.getAdapter().getCount());

        search.nameEditText.setText("college");
        settle();
        // 'college' matches 26 rows, the 25 seeded and the suggested one, but the first page shows
        // 20.
        assertEquals(20, search.listView.getAdapter().getCount());
        // Calling searchColleges again with the current query loads the next page and brings the
        // list to all 26.
        SearchCollegeActivity.searchColleges(search, search.searchQuery);
        settle();
        assertEquals(26, search.listView.getAdapter().getCount());

        search.suggestButton.performClick();
        assertEquals(SuggestCollegeActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
