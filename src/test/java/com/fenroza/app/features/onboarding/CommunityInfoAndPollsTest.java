/*
 * Drives two onboarding screens under Robolectric against the server that ServerTest supplies,
 * then checks what reached the server and which screen opened next. The first test seeds two
 * community types, types a name, picks a type from the drop-down and expects both values on the
 * user record. The second seeds two polls with a minimum of two answers, answers both, and expects
 * the opinion count, a launch of the home screen and a network row for the user. A recursive view
 * search finds clickable answer options by their label.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.prefs.UserPrefs;

/** Community info and onboarding polls: saved on the server, then the network is built. */
public class CommunityInfoAndPollsTest extends ServerTest {

    @Test
    public void picksACommunityTypeAndSavesTheCommunity() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        // Two types are seeded, so the suggestion count is 2 and position 1 is expected to be the
        // second one added, Book club.
        for (String name : new String[]{"Running club", "Book club"}) {
            server.table("community_types").add(JsonParser.parseString("{\"name\":\"" + name + "\"}").getAsJsonObject());
        }
        CollectCommunityInfoActivity activity = Robolectric.buildActivity(CollectCommunityInfoActivity.class,
                new Intent().putExtra("ARG_VIEW_TYPE", "VIEW_ADD")).setup().get();
        settle();

        activity.editTextCommunityName.setText("Lakeview Runners");
        activity.dropDown.performClick();
        assertEquals(2, activity.communityTypeSuggestionList.getAdapter().getCount());
        // With a null view, performItemClick only passes position 1 and id 1 to the list's item
        // listener, which is all the selection needs here.
        activity.communityTypeSuggestionList.performItemClick(null, 1, 1);
        assertTrue(activity.nextAction.isEnabled());
        activity.nextAction.performClick();
        settle();

        // The asserts read the record that signIn returned, expecting the save to have set both
        // the community name and the picked type on it.
        assertEquals("Lakeview Runners", user.get("user_community_name").getAsString());
        assertEquals("Book club", user.get("user_community_type").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answeringTheMinimumBuildsTheNetworkAndOpensHome() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        // A minimum of 2 with a count starting at 0 makes the two seeded polls exactly enough to
        // finish onboarding.
        UserPrefs.editor.putInt("min_onboarding_polls", 2).putInt("number_of_opinions", 0).commit();
        for (String question : new String[]{"Tea or coffee?", "Beach or hills?"}) {
            // Each poll gets a fresh server id and the same two options, so an option labelled
            // Second exists on every question.
            server.table("polls").add(JsonParser.parseString("{\"id\":\"" + server.newId() + "\",\"question\":\"" + question
                    + "\",\"options\":[{\"id\":1,\"option\":\"First\"},{\"id\":2,\"option\":\"Second\"}]}").getAsJsonObject());
        }
        OnBoardingQuestionsActivity activity = Robolectric.buildActivity(OnBoardingQuestionsActivity.class).setup().get();
        settle();

        for (int n = 0; n < 2; n++) {
            // Each pass clicks the first clickable view labelled Second; the loop relies on a new
            // unanswered question being shown after each settle.
            withText(activity.questionList, "Second").performClick();
            settle();
        }

        assertEquals(2, UserPrefs.prefs.getInt("number_of_opinions", 0));
        // Two seconds of main-looper time let a delayed launch of the home screen run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.getComponent().getClassName().endsWith("TabScreenActivity"));
        assertTrue(home.getBooleanExtra("app_start_flag", false));
        // The first network row carrying the user's id shows that the network was built once the
        // minimum was reached.
        assertEquals(user.get("id").getAsString(), server.table("network").get(0).get("id").getAsString());
    }

    /** The first view showing the text that can still be clicked. */
    private static View withText(View view, String text) {
        // A match needs all three conditions, so a TextView with the same text but no click
        // listener is passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order: a match in an earlier child wins, and null comes back
            // when nothing in the subtree matches.
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                View found = withText(((ViewGroup) view).getChildAt(c), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
