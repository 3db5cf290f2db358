package com.fenroza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/** Photos for the forms' tests: a plain picture in a file, picked in the gallery, and as the server keeps its upload. */
public final class PickedPhotos {

    private PickedPhotos() {
    }

    /** Picks a blue PNG of width by height, written to the activity's cache, in the gallery the activity opened last. */
    public static void pick(Activity activity, String name, int width, int height) throws IOException {
        File photo = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The picture an upload keeps, decoded as a device does. */
    public static Bitmap uploaded(JsonObject upload) {
        byte[] sent = Base64.getDecoder().decode(upload.get("bytes").getAsString());
        return BitmapFactory.decodeByteArray(sent, 0, sent.length);
    }
}
