/*
 * Seeds one user and three posts that all mention budget: two with layout NEWS and one with layout
 * POST. It then opens the news search with budget as the starting text. The test checks the two
 * news hits, the plural result title and that the newest hit shows a time. Next it types metro,
 * presses the search icon and expects one hit with a singular title.
 */
package com.fenroza.app.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

/**
 * News search shows the news posts that hold the text passed in, and a new search from the
 * field replaces them.
 */
public class NewsSearchActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void seed() {
        server.table("users").clear();
        server.table("posts").clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        server.table("posts").add(json("{id:'11',layout_type:'NEWS',title:'City budget passed',text:'More parks',num_likes:2,created_by:'1',timestamp:'2026-01-02T09:00:00Z'}"));
        // Here budget sits in the text with a capital letter. Both news posts count, so the match
        // ignores case.
        server.table("posts").add(json("{id:'12',layout_type:'NEWS',title:'Metro line opens',text:'Budget kept',timestamp:'2026-01-01T09:00:00Z'}"));
        // This POST-layout row also holds budget but must not be counted.
        server.table("posts").add(json("{id:'13',layout_type:'POST',title:'',text:'my budget tips'}"));
        UserPrefs.editor.putString("id", "1").commit();
    }

    @Test
    public void searchesNewsAndSearchesAgain() throws Exception {
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class,
                new Intent().putExtra("KEY_SEARCH_TEXT_FROM_INTENT", "budget")).setup().get();
        settle();
        assertEquals(2, activity.searchResultAdapter.items.size());
        assertEquals("2 results found", activity.resultTitleView.getText().toString());
        // The newest first, with its time.
        activity.searchResultListView.measure(0, 0);
        activity.searchResultListView.layout(0, 0, 1080, 1920);
        // Child 1 is where the newest hit, post 11, is expected to sit.
        View newest = activity.searchResultListView.getChildAt(1);
        assertEquals("City budget passed", ((TextView) newest.findViewById(R.id.tv_news_post_title)).getText().toString());
        assertFalse(((TextView) newest.findViewById(R.id.news_timestamp)).getText().toString().isEmpty());

        // Only post 12 holds metro, in its title with a capital M.
        activity.editTextSearch.setText("metro");
        activity.findViewById(R.id.iv_search_action).performClick();
        settle();
        assertEquals(1, activity.searchResultAdapter.items.size());
        // A single hit uses the singular "result".
        assertEquals("1 result found", activity.resultTitleView.getText().toString());
    }
}
