/*
 * Builds the activity from an intent carrying a title, a paused playback state and a map from
 * resolution name to stream address. The layout is read from the player view's resize mode:
 * FIXED_HEIGHT while fullscreen, FIT once back in portrait. Orientation readings are passed
 * straight to onOrientationChanged, and after each one the main looper is advanced 600 ms, longer
 * than the half-second hold, so any delayed switch has had time to run.
 */
package com.fenroza.app.custom.widgets.realtime.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * The fullscreen player: it plays the stream it is given under its title and goes back to the
 * portrait layout once the device has been held upright for half a second.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenLivePlayerActivityTest {

    @Test
    public void leavesFullscreenWhenHeldUpright() {
        HashMap<String, String> streams = new HashMap<>();
        streams.put("720p", "https://example.invalid/live.m3u8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenLivePlayerActivity.class)
                .putExtra("STREAM_TITLE", "Town hall live").putExtra("CURRENT_PLAYBACK_STATE", false)
                .putExtra("RESOLUTION_HASH_MAP", streams);
        // Fails early if no activity in the manifest matches the intent.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        FullscreenLivePlayerActivity activity = Robolectric.buildActivity(FullscreenLivePlayerActivity.class, intent).setup().get();
        // Starts in the fullscreen resize mode.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, activity.livePlayerView.playerView.getResizeMode());

        // 90 degrees is sideways, so even after 600 ms the layout stays fullscreen.
        activity.onOrientationChanged(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, activity.livePlayerView.playerView.getResizeMode());

        // 0 degrees is upright; once held past half a second the player switches to FIT.
        activity.onOrientationChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.livePlayerView.playerView.getResizeMode());
    }
}
