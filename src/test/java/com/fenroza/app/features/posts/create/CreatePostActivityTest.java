package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
