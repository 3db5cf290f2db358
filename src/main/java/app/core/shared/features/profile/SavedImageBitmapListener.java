package app.core.shared.features.profile;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenroza.app.features.userprofile.PhotoPreviewActivity;

/**
 * Reads back a photo just saved to the gallery and announces the download with it as the
 * notification's picture; when it cannot be read the notification goes without one.
 */
public class SavedImageBitmapListener implements RequestListener<Bitmap> {
    public final PhotoPreviewActivity activity;
    public final String filePath;

    public SavedImageBitmapListener(PhotoPreviewActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        PhotoPreviewActivity.notifyDownloadComplete(activity, filePath, null);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        PhotoPreviewActivity.notifyDownloadComplete(activity, filePath, resource);
        return false;
    }
}
