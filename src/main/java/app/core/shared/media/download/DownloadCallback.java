package app.core.shared.media.download;

import android.net.Uri;

/**
 * Told on the main thread how a file download ended.
 */
public interface DownloadCallback {

    /** The file was saved; destinationPath is its Uri. */
    void onDownloaded(Uri destinationPath);

    void onFailed();
}
