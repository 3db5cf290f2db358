/*
 * Turns a finished photo download into a send intent. The file becomes a Uri other apps can read,
 * with read permission granted, and the post's caption goes along as plain text. An analytics
 * event is logged. With no target package the share sheet opens; with one, the intent is limited
 * to that app, or a toast says the app is missing.
 */
package app.core.shared.features.profile;

import android.content.Intent;
import android.net.Uri;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.PhotoPreviewFragment;

import app.core.base.share.ShareUtils;
import app.core.shared.media.download.DownloadCallback;
import app.prefs.AppUtils;

/**
 * Shares the downloaded photo of a photo page, with its caption, to one app (by package) or, with
 * no package, through the share sheet.
 */
public abstract class ImageShareCallback implements DownloadCallback {
    public final PhotoPreviewFragment fragment;
    private final String targetPackage;
    private final String appName;

    protected ImageShareCallback(PhotoPreviewFragment fragment, String targetPackage, String appName) {
        this.fragment = fragment;
        this.targetPackage = targetPackage;
        this.appName = appName;
    }

    @Override
    public void onDownloaded(Uri destinationPath) {
        // The download ends asynchronously, and a fragment that is no longer attached has no
        // context, so nothing is shown.
        if (fragment.getContext() == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, ShareUtils.getUriForPath(fragment.getContext(), destinationPath.getPath()));
        String caption = fragment.post.getUrlizedText();
        if (caption != null && !caption.isEmpty()) {
            share.putExtra(Intent.EXTRA_TEXT, AppUtils.htmlToSpanned(caption).toString());
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The event name is PHOTO_SHEET for the share sheet, otherwise PHOTO_ plus the upper-cased
        // app name; for example, an app name of Foo gives PHOTO_FOO.
        FenrozaApp.sendAnalyticsEvent("SHARE", "PHOTO_" + (targetPackage == null ? "SHEET" : appName.toUpperCase()));
        if (targetPackage == null) {
            fragment.startActivity(Intent.createChooser(share, "Share photo via"));
            return;
        }
        share.setPackage(targetPackage);
        // resolveActivity returns null when no installed activity in that package accepts the
        // intent, which is taken to mean the app is not installed.
        if (share.resolveActivity(fragment.getContext().getPackageManager()) != null) {
            fragment.startActivity(share);
        } else {
            FenrozaApp.showShortToast(fragment.getContext(), appName + " is not installed");
        }
    }

    @Override
    public void onFailed() {
        if (fragment.getContext() != null) {
            FenrozaApp.showShortToast(fragment.getContext(), "The photo could not be downloaded");
        }
    }
}
