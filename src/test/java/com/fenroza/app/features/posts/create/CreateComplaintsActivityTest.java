package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.prefs.UserPrefs;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CreateComplaintsActivityTest extends ServerTest {

    @Test
    public void raisesAComplaintInTheChosenCategory() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        server.table("complaint_categories").add(JsonParser.parseString("{id:7,name:'Plumbing'}").getAsJsonObject());
        Members.signIn(me);
        UserPrefs.editor.putInt("character_limit_post", 500).commit();
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class).setup().visible().get();
        settle();

        screen.topicSelectionLayout.selectTopic("7");
        screen.postEditText.setText("Leaking tap in block B");
        screen.argPostImage = "{server}/uploads/tap.image";
        screen.headerFragment.postButton.performClick();
        settle();

        JsonObject complaint = server.table("posts").get(server.table("posts").size() - 1);
        assertEquals("Leaking tap in block B", complaint.get("text").getAsString());
        assertEquals("Plumbing", complaint.getAsJsonArray("categories").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(me.get("id").getAsString(), complaint.get("created_by").getAsString());
        assertEquals("{server}/uploads/tap.image", complaint.get("image").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTextSharedFromAnotherAppIsRaisedAsTheComplaint() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        server.table("complaint_categories").add(JsonParser.parseString("{id:8,name:'Water'}").getAsJsonObject());
        UserPrefs.editor.putInt("character_limit_post", 500).commit();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "No water in block C");
        assertEquals(CreateComplaintsActivity.class.getName(), org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(share, 0).stream().map(target -> target.activityInfo.name)
                .filter(CreateComplaintsActivity.class.getName()::equals).findFirst().orElse(null));
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class, share).setup().visible().get();
        settle();

        screen.topicSelectionLayout.selectTopic("8");
        screen.headerFragment.postButton.performClick();
        settle();

        assertEquals("No water in block C", server.table("posts").get(server.table("posts").size() - 1).get("text").getAsString());
    }
}
