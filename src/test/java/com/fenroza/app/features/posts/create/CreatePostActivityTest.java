/*
 * Posts from the main create screen as a member whose profile has one people-to-meet entry, Music
 * with id 4. `openAsAMusicFan` adds and signs in that member, clears both StaticCache preference
 * lists and builds the activity. The first test taps the Music chip, writes text and checks that
 * the post carries id 4. The second test also picks a 48 by 32 photo, which must appear in the
 * media viewer and be uploaded at that size once `StartJobScheduler.runNext()` runs the post's
 * job.
 */
package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.StaticCache;

import com.ff21.community.R;
import com.fenroza.start.StartJobScheduler;
import com.fenroza.testing.Members;
import com.fenroza.testing.PickedPhotos;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The post goes to the server under the people-to-meet the member picked at onboarding. */
@Config(shadows = StartJobScheduler.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePostActivityTest extends ServerTest {

    private static CreatePostActivity openAsAMusicFan() throws InterruptedException {
        JsonObject asha = Members.add(server, "Asha", "Rao");
        // The array replaces the member's people_to_meet before sign-in, so the interest row is
        // built from this entry.
        asha.add("people_to_meet", JsonParser.parseString("[{id:4,name:'Music',rank:1}]"));
        Members.signIn(asha);
        // Static fields outlive a single activity, so without clearing them a list loaded by an
        // earlier test could be reused.
        StaticCache.CREATE_POST_PREFERENCE_LIST = null;
        StaticCache.CREATE_POST_PREFERENCE_LIST_ALL = null;
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void postsTheTextUnderThePickedTopic() throws Exception {
        // Clearing posts makes `get(0)` below this test's post.
        server.table("posts").clear();
        CreatePostActivity activity = openAsAMusicFan();

        // The first child of the interest row is the chip for Music, which is checked before it is
        // tapped.
        ViewGroup chip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_MyInterestLayout)).getChildAt(0);
        assertEquals("Music", ((TextView) chip.findViewById(R.id.tv_InterestName)).getText().toString());
        chip.performClick();
        ((EditText) activity.findViewById(R.id.tv_PostDescription)).setText("Street party on Saturday");
        activity.postButton.performClick();
        settle();

        JsonObject post = server.table("posts").get(0);
        assertEquals("Street party on Saturday", post.get("text").getAsString());
        assertEquals(4, post.getAsJsonArray("people_to_meet").get(0).getAsJsonObject().get("id").getAsInt());
        assertTrue(activity.isFinishing());
    }

    /** A picked photo shows in the post's media viewer, and the post's upload job sends it as it was picked. */
    @Test
    public void aPickedPhotoShowsAndIsUploadedWithThePost() throws Exception {
        // Both tables are cleared so each `get(0)` refers to this test's upload and post.
        server.table("uploads").clear();
        server.table("posts").clear();
        CreatePostActivity activity = openAsAMusicFan();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // The upload button is tapped before `PickedPhotos.pick`, which then supplies the 48 by 32
        // image to the activity.
        activity.findViewById(R.id.image_upload_button).performClick();
        PickedPhotos.pick(activity, "park.png", 48, 32);
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pmvw_PostMediaViewer).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.ll_MyInterestLayout)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.tv_PostDescription)).setText("New benches in the park");
        activity.postButton.performClick();
        settle();
        // The photo is sent only when the scheduled job runs, so the tables are read after this
        // call and the `settle()` that follows.
        StartJobScheduler.runNext();
        settle();

        JsonObject upload = server.table("uploads").get(0);
        Bitmap picture = PickedPhotos.uploaded(upload);
        assertEquals(48, picture.getWidth());
        assertEquals(32, picture.getHeight());
        JsonObject post = server.table("posts").get(0);
        assertEquals("New benches in the park", post.get("text").getAsString());
        assertEquals(upload.get("url").getAsString(), post.getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString());
    }
}
