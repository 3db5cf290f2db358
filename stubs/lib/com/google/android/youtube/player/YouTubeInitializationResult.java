// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (com.google.android.youtube.player, not on Maven).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a player could not be made. A user-recoverable error comes with a dialog that tells the user
 * what to do; its result goes back to the activity under the request code given.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    INVALID_DEVELOPER_KEY(false);

    private final boolean recoverable;

    YouTubeInitializationResult(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is needed to play this video.")
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("market://details?id=com.google.android.youtube")), requestCode))
                .create();
    }
}
