/*
 * Seeds two posts by one user, only one holding the tag. It opens the search screen with the tag
 * in KEY_SERACH_STRING and, after settle(), checks the stored query and the first result page.
 */
package com.fenroza.app.features.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A hashtag passed in is searched without its '#', and the posts page lists the posts that
 * hold it.
 */
public class SearchActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void seed() {
        server.table("users").clear();
        server.table("posts").clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        // created_by is a nested user object here, not an id string.
        server.table("posts").add(json("{id:'21',layout_type:'POST',title:'',text:'Join the #cleanup on Sunday',created_by:{id:'1',first_name:'Asha'}}"));
        server.table("posts").add(json("{id:'22',layout_type:'POST',title:'',text:'Lost keys',created_by:{id:'1',first_name:'Asha'}}"));
        UserPrefs.editor.putString("id", "1").commit();
    }

    @Test
    public void searchesHashtagPosts() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("KEY_SERACH_STRING", "#cleanup")).setup().get();
        settle();
        assertEquals("cleanup", activity.searchQuery);
        // Page 0 of resultPages is cast to PostsPage, so posts are expected to be the first page.
        SearchActivity.PostsPage page = (SearchActivity.PostsPage) activity.resultPages[0];
        // Post 22 lacks the tag, so exactly one result is left.
        assertEquals(1, page.getResultsAdapter().getCount());
        assertEquals("21", page.getResultsAdapter().getItem(0).get("id").getAsString());
    }
}
