package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.StaticCache;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** J43: the post goes to the server under the people-to-meet the member picked at onboarding. */
public class CreatePostActivityTest extends ServerTest {

    @Test
    public void postsTheTextUnderThePickedTopic() throws Exception {
        JsonObject asha = Members.add(server, "Asha", "Rao");
        asha.add("people_to_meet", JsonParser.parseString("[{id:4,name:'Music',rank:1}]"));
        Members.signIn(asha);
        StaticCache.CREATE_POST_PREFERENCE_LIST = null;
        StaticCache.CREATE_POST_PREFERENCE_LIST_ALL = null;
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        settle();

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

    /** A picked photo shows in the post's media viewer (J44 starts from here). */
    @Test
    public void aPickedPhotoShowsInTheMediaViewer() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        settle();
        File photo = new File(activity.getCacheDir(), "park.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.image_upload_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pmvw_PostMediaViewer).getVisibility());
    }
}
