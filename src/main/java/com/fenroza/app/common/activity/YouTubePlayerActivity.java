/*
 * Plays a YouTube video in a YouTubePlayerView, taking the video ID from the last 11 characters of
 * the "youTubeLink" extra. onCreate starts player initialization with this activity as the
 * callback. On success the player is configured and given the video; on failure a recovery dialog
 * or a toast is shown. A result from the recovery dialog triggers initialization again.
 */
package com.fenroza.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import com.ff21.community.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    public YouTubePlayerView playerView;
    public String videoId;

    /**
     * Passed to the recovery dialog and matched in onActivityResult to know when to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 141;

    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_you_tube_player);
        String youTubeLink = getIntent().getStringExtra("youTubeLink");
        if (youTubeLink == null) {
            finish();
        }
        // The ID is assumed to be the link's last 11 characters; a link ending in "v=abcdefghijk"
        // gives "abcdefghijk", and a missing link gives "".
        this.videoId = youTubeLink == null ? "" : youTubeLink.substring(youTubeLink.length() - 11);
        playerView = (YouTubePlayerView) findViewById(R.id.YouTubePlayerView);
        playerView.initialize(DEVELOPER_KEY, this);

        findViewById(R.id.close_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // YouTubePlayer.OnInitializedListener implementation

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors get the library's dialog tied to RECOVERY_DIALOG_REQUEST; any other
        // error becomes a long toast with the result text.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setFullscreenControlFlags(12);
        // This activity receives the player's state changes.
        player.setPlayerStateChangeListener(this);
        player.setShowFullscreenButton(false);

        if (!wasRestored) {
            // hand the video to the player unless its state was restored
            player.cueVideo(videoId, 0);
        }
        // This only runs for a fresh player, so a restored player keeps its position.
        if (!player.isPlaying() && !wasRestored) {
            // loadVideo starts playback from 0 ms.
            player.loadVideo(videoId, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, and the result code is not checked before retrying.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            playerView.initialize(DEVELOPER_KEY, this);
        }
    }
}
