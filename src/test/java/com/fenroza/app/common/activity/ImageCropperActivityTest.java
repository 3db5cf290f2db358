/*
 * Checks that ImageCropperActivity loads the image given as the intent's data, crops it to the
 * fixed aspect ratio from the extras when OK is pressed, writes the crop to a file, returns that
 * file's uri with RESULT_OK and finishes. Because loading and cropping run off the main thread,
 * the test waits with its own settle() after starting the activity and after pressing OK.
 */
package com.fenroza.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.ff21.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageCropperActivityTest {

    @Test
    public void cropsThePickedImageToTheAskedRatioAndReturnsIt() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 300 × 150 image, twice as wide as it is tall.
        Bitmap wide = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropperActivity.class)
                .setData(Uri.fromFile(picked)).putExtra("ar_fixed", true).putExtra("ar_x", 1).putExtra("ar_y", 1);
        ImageCropperActivity activity = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
        // The image has to finish loading before OK is pressed.
        settle();

        activity.findViewById(R.id.action_ok).performClick();
        settle();

        // The largest 1:1 area in a 300 × 150 image is bounded by its 150-pixel height, giving 150
        // × 150.
        assertEquals(150, activity.bitmap.getWidth());
        assertEquals(150, activity.bitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri crop = shadowOf(activity).getResultIntent().getData();
        // The returned uri points to a file that has actually been written.
        assertTrue(new File(crop.getPath()).length() > 0);
        assertTrue(activity.isFinishing());
    }

    /** The cropper loads and crops on its own thread and answers on the main one. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 20 ms sleep on the test thread and a 50 ms advance of the main looper
        // give the worker thread about 400 ms of real time to post its results and run 1000 ms of
        // looper time to deliver them.
        for (int n = 0; n < 20; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
