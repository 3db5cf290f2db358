/*
 * Checks that ImageViewerActivity, started through its static helper, shows the image view rather
 * than the gif view for a .jpg address, and that onSwipeProgress fades the black background out
 * during a drag and back in when the drag returns to zero.
 */
package com.fenroza.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void dragTheImageAndTheBackgroundFadesOutAndBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the viewer from the host, and the started intent is then used to build
        // the viewer, so the extras are the ones the helper sets.
        ImageViewerActivity.startImageViewerWithUrl(host, "https://img.example.org/beach.jpg");
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertEquals(View.GONE, activity.gifView.getVisibility());

        // A 120-pixel drag at progress 0.2 hides the background; idling 400 ms lets the fade run
        // to alpha 0.
        activity.onSwipeProgress(120f, 0.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.isBackgroundVisible);
        assertEquals(0f, activity.blackBackground.getAlpha(), 0.01f);

        // Back at zero offset the background fades in again to full alpha.
        activity.onSwipeProgress(0f, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isBackgroundVisible);
        assertEquals(1f, activity.blackBackground.getAlpha(), 0.01f);
    }
}
