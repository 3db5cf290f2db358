package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ListUserViewingPostActivityTest extends ServerTest {

    @Test
    public void listsWhoIsInTheRoom() throws Exception {
        Seed.user(server, "641", "Mira");
        Seed.user(server, "642", "Asha");
        Seed.user(server, "643", "Ravi");
        for (String[] presence : new String[][]{{"post_740", "641"}, {"post_740", "642"}, {"post_999", "643"}}) {
            JsonObject online = new JsonObject();
            online.addProperty("id", server.newId());
            online.addProperty("room_id", presence[0]);
            online.addProperty("user_id", presence[1]);
            server.table("online").add(online);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserViewingPostActivity.class)
                .putExtra("KEY_ARG_ROOM_ID", "post_740").putExtra("KEY_ARG_TYPE", (byte) 11);
        ListUserViewingPostActivity activity = Robolectric.buildActivity(ListUserViewingPostActivity.class, intent).setup().get();
        settle();

        assertEquals("People currently viewing this post", activity.titleView.getText().toString());
        assertEquals("(2)", activity.countView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
    }
}
