package com.fenroza.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import c.q.b.e.j.n.l5;
import c.q.b.h.a.b;
import c.q.b.h.a.c_2;
import c.q.b.h.a.d;
import c.q.b.h.a.e.l;
import c.q.b.h.a.e.m_2;

import com.ff21.community.R;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.internal.q_2;

public class YouTubePlayerActivity extends b implements d.b, d.a {

    public YouTubePlayerView playerView;
    public String videoId;

    /**
     * Request code for the error dialog, matched in onActivityResult to retry.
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
            // finish() does not return, so a missing link falls through with an empty video id.
            finish();
        }
        this.videoId = youTubeLink == null ? "" : youTubeLink.substring(youTubeLink.length() - 11);
        playerView = (YouTubePlayerView) findViewById(R.id.YouTubePlayerView);
        l5.d(DEVELOPER_KEY, "Developer key cannot be null or empty");
        playerView.c_4.b(playerView, DEVELOPER_KEY, this);

        findViewById(R.id.close_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // YouTubePlayer.OnInitializedListener implementation

    @Override
    public void b(d.c_2 provider, c_2 result) {
        if (result.isUserRecoverableError()) {
            // Recoverable errors show a dialog whose result comes back under
            // RECOVERY_DIALOG_REQUEST. Other errors only show a toast with the result text.
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(d.c_2 provider, d player, boolean wasRestored) {
        m_2 mp = (m_2) player;
        // Each remote call has its own try, so a RemoteException is rethrown unchecked at the
        // failing step and later steps are skipped.
        try {
            mp.b.d(12);
        } catch (RemoteException e) {
            throw new q_2(e);
        }
        try {
            mp.b.U4(new l(mp, this));
        } catch (RemoteException e) {
            throw new q_2(e);
        }
        try {
            mp.b.T3(false);
        } catch (RemoteException e) {
            throw new q_2(e);
        }

        if (!wasRestored) {
            // hand the video to the player unless its state was restored
            try {
                mp.b.d4(videoId, 0);
            } catch (RemoteException e) {
                throw new q_2(e);
            }
        }
        boolean isActive;
        try {
            isActive = mp.b.c();
        } catch (RemoteException e) {
            throw new q_2(e);
        }
        // This depends only on c(), not on wasRestored, so it can also run after a restore.
        if (!isActive) {
            try {
                mp.b.D3(videoId, 0);
            } catch (RemoteException e) {
                throw new q_2(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers a retry, including a cancelled dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            l5.d(DEVELOPER_KEY, "Developer key cannot be null or empty");
            playerView.c_4.b(playerView, DEVELOPER_KEY, this);
        }
    }
}
