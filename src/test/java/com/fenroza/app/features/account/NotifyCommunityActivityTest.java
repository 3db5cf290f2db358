/*
 * Runs the admin notify screen for post 42 with three seeded members. The admin types the text,
 * picks the all-members audience and confirms in a dialog, and the server then gets one
 * notification per member. Members.add and Members.signIn seed the rows and sign the first member
 * in. The activity is made visible so clicks and dialogs behave as they do on screen.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NotifyCommunityActivityTest extends ServerTest {

    @Test
    public void sendsThePostNotificationToAllMembers() throws Exception {
        JsonObject admin = Members.add(server, "Asha", "Rao");
        Members.add(server, "Ravi", "Kumar");
        Members.add(server, "Meena", "Iyer");
        Members.signIn(admin);
        // An empty text with layout_type POST is enough for the screen to load the post named by
        // ARG_POST_ID.
        server.table("posts").add(JsonParser.parseString("{id:'42',title:'Clean-up drive',text:'',layout_type:'POST'}").getAsJsonObject());
        Intent intent = new Intent().putExtra("ARG_POST_ID", "42");
        NotifyCommunityActivity screen = Robolectric.buildActivity(NotifyCommunityActivity.class, intent).setup().visible().get();
        settle();

        screen.<EditText>findViewById(R.id.eet_NotifyCommunityText).setText("Clean-up drive on Sunday");
        screen.findViewById(R.id.pvcv_All).performClick();
        settle();
        // The count is 3 with three members seeded, so the signed-in admin is counted among the
        // recipients.
        assertEquals("3", screen.<TextView>findViewById(R.id.tv_UserCount).getText().toString());

        // The header view acts as the send action and opens a confirmation dialog instead of
        // sending at once.
        screen.findViewById(R.id.header_fragment_post).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_positive).performClick();
        settle();

        // Three notification rows, one per member, each of type FENROZA_POST and pointing at post
        // 42. The screen then shows a toast and finishes.
        assertEquals(3, server.table("notifications").size());
        JsonObject sent = server.table("notifications").get(0);
        assertEquals("FENROZA_POST", sent.get("type").getAsString());
        assertEquals("42", sent.getAsJsonObject("post").get("id").getAsString());
        assertEquals("Notification sent to ALL members!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
