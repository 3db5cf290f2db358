// Stand-in for esafirm's image picker (not served): opens the system picker and reads its result.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the system content picker ({@link Intent#ACTION_GET_CONTENT} inside a chooser titled
 * with the given title) for one request code, and turns its result back into {@link Image}s with
 * local file paths. Content Uris are copied into the app's cache, since the callers open the
 * picked items as files. The last start's context and limit are kept for reading the result.
 */
public class ImagePicker {
    static final int REQUEST_CODE = 7301;

    static Context appContext;
    static int lastLimit = Integer.MAX_VALUE;

    public static Builder create(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder create(Fragment fragment) {
        return new Builder(null, fragment);
    }

    /** True for a successful result of a picker started here. */
    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The picked items in order (ClipData first, else the single data Uri), at most the last
     * start's limit. Items whose content cannot be read are left out.
     */
    public static List<Image> getImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Image> images = new ArrayList<>();
        File copyDir = null;
        for (int i = 0; i < uris.size() && images.size() < lastLimit; i++) {
            Uri uri = uris.get(i);
            if ("content".equals(uri.getScheme())) {
                if (appContext == null) continue;
                if (copyDir == null) {
                    copyDir = new File(appContext.getCacheDir(), "picked/" + System.currentTimeMillis());
                    copyDir.mkdirs();
                }
                String path = copyToFile(uri, new File(copyDir, i + "_" + displayName(uri)));
                if (path != null) images.add(new Image(path));
            } else {
                images.add(new Image(uri.getPath()));
            }
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    static String displayName(Uri uri) {
        try (Cursor cursor = appContext.getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return new File(cursor.getString(0)).getName();
            }
        }
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : "item";
    }

    static String copyToFile(Uri uri, File file) {
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }

    /**
     * What to pick and how many; {@link #start()} opens the picker from the activity or fragment.
     */
    public static class Builder {
        final Activity activity;
        final Fragment fragment;
        int limit = 1;
        String title;
        PickerMediaType[] mediaTypes = {PickerMediaType.IMAGE};

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** The most items one pick returns; above 1 the picker allows several. */
        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder mediaTypes(PickerMediaType... mediaTypes) {
            this.mediaTypes = mediaTypes;
            return this;
        }

        public void start() {
            Set<String> mimeTypes = new LinkedHashSet<>();
            for (PickerMediaType type : mediaTypes) {
                mimeTypes.add(type.mimeType);
            }
            // "image/*" already covers GIFs.
            if (mimeTypes.contains(PickerMediaType.IMAGE.mimeType)) {
                mimeTypes.remove(PickerMediaType.GIF.mimeType);
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeTypes.size() == 1) {
                intent.setType(mimeTypes.iterator().next());
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
            if (limit > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent chooser = Intent.createChooser(intent, title);
            Context context = activity != null ? activity : fragment.requireContext();
            appContext = context.getApplicationContext();
            lastLimit = limit;
            if (activity != null) {
                activity.startActivityForResult(chooser, REQUEST_CODE);
            } else {
                fragment.startActivityForResult(chooser, REQUEST_CODE);
            }
        }
    }
}
