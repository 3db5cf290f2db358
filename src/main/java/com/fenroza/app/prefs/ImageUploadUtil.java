package com.fenroza.app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenroza.app.notification.ImageLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.prefs.AppUtils;

/**
 * The file work of post uploads: copies picked content into the cache, reads an image as the
 * base64 text the upload sends, and loads an image for the upload notification.
 */
public class ImageUploadUtil {

    /**
     * Copies the content behind uri into a new file of dir and returns that file's uri; the
     * original uri when it cannot be read.
     */
    public static Uri copyToCacheDir(Context context, Uri uri, File dir) {
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File copy = new File(dir, "upload_" + System.nanoTime() + (extension == null ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return uri;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return Uri.fromFile(copy);
        } catch (IOException | SecurityException e) {
            copy.delete();
            return uri;
        }
    }

    /** The image at uri, scaled down and JPEG-compressed, as base64; null when it cannot be read. */
    public static String compressToBase64(Context context, Uri uri) {
        return AppUtils.resizeImageToBase64(context, uri);
    }

    /** Loads the image at url as a bitmap off the main thread and hands it to callback. */
    public static void loadImage(Context context, String url, ImageLoadCallback callback, RequestOptions options) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(options).listener(callback).submit();
    }
}
