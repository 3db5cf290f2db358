/*
 * Checks the side pane that SidePaneActivity sets up: it loads the signed-in user from the test
 * server, shows their credit balance, marks the current menu item, and opens the screen the user
 * picks. PaneScreen builds the views the pane code finds by id, a content frame and the inflated
 * side pane inside a DrawerLayout. Started activities are only seen after settle(), which lets the
 * queued server work finish.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SidePaneActivityTest extends ServerTest {

    /** A side-pane screen as the app's own are laid out: content and pane in a DrawerLayout. */
    public static class PaneScreen extends SidePaneActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DrawerLayout drawer = new DrawerLayout(this);
            drawer.setId(R.id.drawer_layout);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.frame_container);
            drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
            // Inflated with the drawer as parent but not attached, so it can be added next with an
            // explicit 600-pixel width and start gravity.
            View pane = LayoutInflater.from(this).inflate(R.layout.layout_side_pane, drawer, false);
            drawer.addView(pane, new DrawerLayout.LayoutParams(600, -1, Gravity.START));
            setContentView(drawer);
            // Runs after setContentView so the pane's views are in place; "HOME" is the item that
            // should start selected, as checked on homeMenu.
            setupSidePane("HOME");
        }
    }

    @Test
    public void showsTheCreditsAndOpensTheChosenScreen() throws Exception {
        JsonObject user = JsonParser.parseString("{id:'1',first_name:'Asha',credits:50,spent_credits:8}").getAsJsonObject();
        server.table("users").add(user);
        // The stored id picks which server user the pane loads; the people-to-meet count of 2 is
        // what the Follow check at the end relies on.
        UserPrefs.editor.putString("id", "1").putInt("KEY_REMAINING_CREDITS", 3).putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 2).commit();
        PaneScreen screen = Robolectric.buildActivity(PaneScreen.class).setup().get();
        settle();

        // 42 is the server's credits less spent credits, 50 − 8, not the stored
        // KEY_REMAINING_CREDITS of 3.
        assertEquals("42", screen.creditsCount.getText().toString());
        // The server's credit total is also written back into the preferences.
        assertEquals(50, UserPrefs.prefs.getInt("KEY_TOTAL_CREDITS", 0));
        assertEquals(true, screen.homeMenu.isSelected());

        screen.searchMenu.performClick();
        // Nothing is started by the click itself; the search screen opens only once the queued
        // work settles.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        settle();
        assertEquals("com.fenroza.app.features.search.SearchActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With fewer than five people-to-meet picked, Follow opens on its first tab.
        screen.followMenu.performClick();
        settle();
        Intent follow = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.wellato.WellaToActivity", follow.getComponent().getClassName());
        assertEquals(0, follow.getIntExtra("open_tab", -1));
    }
}
