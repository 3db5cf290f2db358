package common.app.main.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenroza.app.features.gallery.CommunitiesGallery;
import com.fenroza.app.network.ServiceManager;

import app.prefs.AppUtils;
import common.app.main.features.gallery.MediaUploadCallback;

/**
 * Uploads a photo to the gallery: reads and shrinks it off the main thread, then sends it with the
 * caption as an album photo (also on the feed when the caption screen asked for that). The
 * callback gets the answer; a photo that cannot be read fails at once.
 */
public class MediaUploadTask {
    public final CommunitiesGallery gallery;
    public final Uri imageUri;
    public final MediaUploadCallback callback;

    public MediaUploadTask(CommunitiesGallery gallery, Uri imageUri, MediaUploadCallback callback) {
        this.gallery = gallery;
        this.imageUri = imageUri;
        this.callback = callback;
    }

    public void execute() {
        final String type = gallery.isPostOnFeedEnabled ? "MY_PHOTOS_FEED" : "MY_PHOTOS";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String image = imageUri == null ? null : AppUtils.resizeImageToBase64(gallery, imageUri);
            main.post(() -> {
                if (image == null) {
                    callback.failed();
                } else {
                    ServiceManager.apiService.uploadAlbumPhoto(image, callback.caption == null ? "" : callback.caption, type)
                            .enqueue(callback);
                }
            });
        }).start();
    }
}
