/*
 * Drives group creation end to end against the fake server. A signed-in member enters a title and
 * is stopped by a toast while no picture is set. The screen is then handed a cropped image as an
 * activity result. A second press of the header's post button must produce a group row in the
 * meetups table and start LiveMeetupActivity for it, with settle() after each step that talks to
 * the server.
 */
package com.fenroza.app.features.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A member names a group, sets its cropped picture, creates it and lands in its chat. */
public class CreateGroupActivityTest extends ServerTest {

    @Test
    public void createsTheGroupAndOpensItsChat() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edittext_group_title)).setText("Morning runners");
        // Pressing post before any image is chosen stops creation and asks for one by toast.
        screen.findViewById(R.id.header_fragment_post_text).performClick();
        assertEquals("Set group image", ShadowToast.getTextOfLatestToast());

        File crop = new File(screen.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            // A real 160 by 160 PNG is written so the screen has an image file to read as the crop
            // result.
            Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result's data URI points at the cropped file; settle() lets any work it starts
        // finish before the second press uses the image URL.
        screen.onActivityResult(73, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(crop)));
        settle();
        screen.findViewById(R.id.header_fragment_post_text).performClick();
        settle();

        JsonObject group = server.table("meetups").get(0);
        assertEquals("Morning runners", group.get("title").getAsString());
        // The stored image must equal the URL the screen holds, and the chat is opened with the
        // new row's id.
        assertEquals(screen.getGroupImageUrl(), group.get("image").getAsString());
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveMeetupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(group.get("id").getAsString(), chat.getStringExtra("ARG_MEETUP_ID"));
    }
}
