/*
 * Opens the moderation console with type set to post. It checks that the console lands on the
 * second tab, whose custom view shows the POSTS title and a counter built from the pending counts
 * stored in UserPrefs.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The console opened for a post shows the posts tab, its badge the stored posts and comments. */
public class ModerationActivityTest extends ServerTest {

    @Test
    public void opensOnPostsWithBadge() throws Exception {
        // Two posts and one comment are stored and the tab shows 3, so the posts badge adds both
        // counts.
        UserPrefs.editor.putInt("moderation_posts_count", 2).putInt("moderation_comments_count", 1).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModerationActivity.class).putExtra("type", "post");
        ModerationActivity activity = Robolectric.buildActivity(ModerationActivity.class, intent).setup().get();
        settle();
        // The type extra post selects page index 1 of the pager.
        assertEquals(1, activity.viewPager.getCurrentItem());
        View posts = activity.scrollableTabLayout.getTabAt(1).getCustomView();
        assertEquals("POSTS", ((TextView) posts.findViewById(R.id.tab_title)).getText().toString());
        assertEquals("3", ((TextView) posts.findViewById(R.id.tab_counter)).getText().toString());
    }
}
