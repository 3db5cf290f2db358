/*
 * Shows a LivePlayerView full screen with system bars hidden, configured from intent extras for
 * stream type, title, playback state and a resolution-to-URI map. While resumed it listens to
 * OrientationManager; a reading other than 90 or 270 that is not followed by another change within
 * 500 ms makes the player report exiting full screen and switch back to portrait mode. onPause
 * stops playback and unregisters, so readings stop arriving while the activity is not in front.
 */
package com.fenroza.app.custom.widgets.realtime.stream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.custom.widgets.OrientationManager;

import com.ff21.community.R;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

public class FullscreenLivePlayerActivity extends AppCompatActivity implements OrientationManager.OrientationListener {

    @BindView(R.id.lpv_live_View)
    public LivePlayerView livePlayerView;

    public HashMap<String,String> resolutionHashMap;
    public String mediaTitle;

    /**
     * Created with the activity on the main thread, so the delayed exit runs there and can touch
     * views.
     */
    public Handler handler = new Handler();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_live_player);

        // Fills livePlayerView through the generated binding class, so it must come after
        // setContentView and before any use of the player view.
        ButterKnife.bind(this, getWindow().getDecorView());
        // A missing extra counts as a live stream.
        boolean isLiveStream = getIntent().getBooleanExtra("IS_LIVE_STREAM", true);
        if (isLiveStream) {
            livePlayerView.setStreamType(LivePlayerView.StreamType.LIVE_STREAM);
        } else {
            livePlayerView.setStreamType(LivePlayerView.StreamType.PROGRAM);
        }
        livePlayerView.setPortraitMode(false);
        livePlayerView.exoCloseButton.setVisibility(View.VISIBLE);
        livePlayerView.setDarkExoProgressPlaceholderBackground(true);
        livePlayerView.playerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        livePlayerView.playerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        livePlayerView.playerView.setResizeMode(2);
        livePlayerView.exoWhatsAppButton.setVisibility(View.VISIBLE);
        // Playback stays paused until the CURRENT_PLAYBACK_STATE extra is read below; a missing
        // extra defaults to playing.
        livePlayerView.pause();
        Intent intent = getIntent();
        // The title is applied only when present and non-empty.
        if (intent != null && intent.getStringExtra("STREAM_TITLE") != null && !intent.getStringExtra("STREAM_TITLE").isEmpty()) {
            mediaTitle = getIntent().getStringExtra("STREAM_TITLE");
            livePlayerView.setMediaTitle(mediaTitle);
        }
        if (intent != null && intent.getBooleanExtra("CURRENT_PLAYBACK_STATE", true)) {
            livePlayerView.play();
        } else {
            livePlayerView.pause();
        }
        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        resolutionHashMap = (HashMap<String, String>) getIntent().getSerializableExtra("RESOLUTION_HASH_MAP");
        livePlayerView.setResolutionsAndUris(resolutionHashMap);
        // Both listeners are set to lambdas that do nothing.
        livePlayerView.setOnDialogDismiss(() -> {
        });
        livePlayerView.setWhatsAppListener(() -> {
        });

        View decorView = getWindow().getDecorView();
        // These flags hide the status and navigation bars while content is laid out behind them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == 90 || orientation == 270) {
            // Cancels any pending exit, so turning back to 90 or 270 within 500 ms keeps full
            // screen.
            handler.removeCallbacksAndMessages(null);
        } else {
            handler.removeCallbacksAndMessages(null);
            // Every such reading clears and restarts the 500 ms delay, so only the last reading in
            // a quick series can lead to the exit.
            handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        LivePlayerView.PlayerListener playerListener = livePlayerView.playerListener;
                        if (playerListener != null) {
                            playerListener.onExitFullscreen();
                        }
                        livePlayerView.setPortraitMode(true);
                    }
                }, 500
            );
        }
    }

    @Override
    public void onPause() {
        if (livePlayerView != null) {
            livePlayerView.pause();
        }
        super.onPause();
        OrientationManager.getInstance(this).unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so only the foreground activity
        // gets orientation readings.
        OrientationManager.getInstance(this).registerListener(this);
    }
}
