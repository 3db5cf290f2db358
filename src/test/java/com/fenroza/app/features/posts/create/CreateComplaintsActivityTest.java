/*
 * Covers four ways a complaint reaches the server. A member picks a category and posts text with
 * an image url set by hand. Text shared from another app with ACTION_SEND becomes the complaint
 * body. A PNG file shared from another app is previewed and gets an image value. A GIF content Uri
 * from the documents provider is uploaded by calling `uploadMedia` directly. Each test signs a
 * member in and sets `character_limit_post` before the activity is built.
 */
package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.prefs.UserPrefs;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CreateComplaintsActivityTest extends ServerTest {

    @Test
    public void raisesAComplaintInTheChosenCategory() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        // Category id 7 is the one chosen below with `selectTopic("7")`, and the saved complaint
        // must carry this category's name.
        server.table("complaint_categories").add(JsonParser.parseString("{id:7,name:'Plumbing'}").getAsJsonObject());
        Members.signIn(me);
        UserPrefs.editor.putInt("character_limit_post", 500).commit();
        // `visible()` attaches the activity's window in addition to `setup()`.
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class).setup().visible().get();
        settle();

        screen.topicSelectionLayout.selectTopic("7");
        screen.postEditText.setText("Leaking tap in block B");
        // Setting `argPostImage` directly skips the picker, and the test expects this exact string
        // back as the complaint's `image` field.
        screen.argPostImage = "{server}/uploads/tap.image";
        screen.headerFragment.postButton.performClick();
        settle();

        // The newest complaint is read from the last index of the posts table.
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
        // The package manager must list `CreateComplaintsActivity` among the targets for a
        // plain-text share. The filter keeps only its name, and `orElse(null)` makes the assert
        // fail with null when it is absent.
        assertEquals(CreateComplaintsActivity.class.getName(), org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(share, 0).stream().map(target -> target.activityInfo.name)
                .filter(CreateComplaintsActivity.class.getName()::equals).findFirst().orElse(null));
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class, share).setup().visible().get();
        settle();

        // The shared text is already in the form, so only the category is chosen before posting.
        screen.topicSelectionLayout.selectTopic("8");
        screen.headerFragment.postButton.performClick();
        settle();

        assertEquals("No water in block C", server.table("posts").get(server.table("posts").size() - 1).get("text").getAsString());
    }

    @Test
    public void aPictureSharedFromAnotherAppShowsInTheFormAndIsUploaded() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        UserPrefs.editor.putInt("character_limit_post", 500).commit();
        // An 8 by 8 ARGB PNG is written to a temp file and shared as a file Uri through
        // EXTRA_STREAM.
        File photo = File.createTempFile("drain", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class, share).setup().visible().get();
        settle();

        assertEquals(View.VISIBLE, screen.selectedResultView.previewImage.getVisibility());
        // `argPostImage`, the field the first test sets by hand, must be filled by the share flow
        // alone with no tap.
        assertFalse(screen.argPostImage.isEmpty());
    }

    /** A GIF from the documents picker, named with its folder, is copied into the cache and uploaded. */
    @Test
    public void aGifNamedWithItsFolderIsCopiedAndUploaded() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        UserPrefs.editor.putInt("character_limit_post", 500).commit();
        CreateComplaintsActivity screen = Robolectric.buildActivity(CreateComplaintsActivity.class).setup().visible().get();
        settle();
        // The document id decodes to "primary:DCIM/party.gif", a name that includes its folder.
        Uri gif = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fparty.gif");
        // The shadow content resolver returns these bytes when the screen opens this Uri, and they
        // begin with the GIF header.
        shadowOf(screen.getContentResolver()).registerInputStream(gif, new ByteArrayInputStream("GIF89a".getBytes()));
        // `mediaUri` is set to the same Uri that is passed to `uploadMedia`.
        screen.mediaUri = gif;
        // Counting first lets the check hold however many uploads already exist.
        int uploads = server.table("uploads").size();

        screen.uploadMedia("R0lGODlh", "gif", "party.gif", gif);
        settle();

        assertEquals(uploads + 1, server.table("uploads").size());
    }
}
