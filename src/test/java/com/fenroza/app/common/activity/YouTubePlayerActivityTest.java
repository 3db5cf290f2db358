/*
 * Checks that YouTubePlayerActivity takes the video id from the youTubeLink extra and hands it to
 * its player view.
 */
package com.fenroza.app.common.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerActivityTest {

    @Test
    public void playsTheVideoOfTheLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class)
                .putExtra("youTubeLink", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        // Idles the main looper so the player's queued setup runs before the view is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The test reads the player view's first child as a TextView; its text ends with the id
        // from the link's v parameter.
        TextView screen = (TextView) ((ViewGroup) activity.playerView).getChildAt(0);
        assertTrue(screen.getText().toString().endsWith("dQw4w9WgXcQ"));
    }
}
