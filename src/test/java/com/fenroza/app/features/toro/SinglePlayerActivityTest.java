/*
 * Opens SinglePlayerActivity for a video post owned by the signed-in member, deletes it through
 * the confirm dialog, and checks the result. The post must be gone from the server, and the
 * activity must finish with RESULT_OK and the post id. The intent carries the id as the int 791,
 * while the server row's id is the string "791".
 */
package com.fenroza.app.features.toro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.dialog.ConfirmDialog;
import app.prefs.UserPrefs;

public class SinglePlayerActivityTest extends ServerTest {

    @Test
    public void deletesTheOwnVideoAndHandsItsIdBack() throws Exception {
        Seed.user(server, "671", "Mira");
        Seed.post(server, "791", "671", "", "https://video.example.org/791.mp4");
        UserPrefs.editor.putString("id", "671").commit();
        // The signed-in id 671 matches the post's owner, and the intent comes from
        // createIntentWithDelete, so the delete control is expected to be visible.
        SinglePlayerActivity activity = Robolectric.buildActivity(SinglePlayerActivity.class,
                SinglePlayerActivity.createIntentWithDelete(RuntimeEnvironment.getApplication(), 0,
                        Uri.parse("https://video.example.org/791.mp4"), null, true, 791)).setup().get();
        assertEquals(View.VISIBLE, activity.deletePost.getVisibility());

        // The tap alone does not delete; the post goes only after the positive button of the
        // latest ConfirmDialog is clicked.
        activity.deletePost.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        settle();

        assertNull(server.find("posts", "791"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra falls back to 0, so reading 791 shows that the id really came back in the
        // result intent.
        assertEquals(791, shadowOf(activity).getResultIntent().getIntExtra("post_id", 0));
        assertTrue(activity.isFinishing());
    }
}
