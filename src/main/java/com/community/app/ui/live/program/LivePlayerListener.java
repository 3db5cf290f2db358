/*
 * Hands playback between the inline player and FullscreenLivePlayerActivity. Entering full screen
 * packs live flag, title, playing state and stream URLs into extras and starts the activity for
 * result. Exiting calls applyFullscreenLayout(false, true) on the activity.
 */
package com.community.app.ui.live.program;

import android.content.Intent;

import com.fenroza.app.custom.widgets.realtime.stream.FullscreenLivePlayerActivity;
import com.fenroza.app.custom.widgets.realtime.stream.LivePlayerView;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

import java.util.HashMap;

/**
 * The programme's player going full screen opens the fullscreen player (request 846) with the
 * stream, its title and whether it was playing; coming back from full screen restores the screen.
 */
public class LivePlayerListener implements LivePlayerView.PlayerListener {
    public static final int REQUEST_FULLSCREEN = 846;

    public final ProgramDetailActivity activity;

    public LivePlayerListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterFullscreen() {
        // Read before pause() below, so the extra reports whether playback was running when full
        // screen was requested.
        boolean playing = activity.binding.player.isPlaying();
        HashMap<String, String> resolutions = new HashMap<>();
        String title = "";
        if (activity.programModel != null) {
            resolutions.putAll(activity.programModel.getStreamingResolutionModel());
            // With no per-resolution URLs, the single video URL is sent under the key "auto". A
            // map with entries is sent as is, and the video URL is ignored.
            if (resolutions.isEmpty() && activity.programModel.hasVideoUrl()) {
                resolutions.put("auto", activity.programModel.getVideoUrl());
            }
            title = activity.programModel.getTitle();
        }
        // Pauses the inline player so that only the full-screen activity plays.
        activity.binding.player.pause();
        Intent intent = new Intent(activity, FullscreenLivePlayerActivity.class)
                .putExtra("IS_LIVE_STREAM", activity.isLiveProgram)
                .putExtra("STREAM_TITLE", title)
                .putExtra("CURRENT_PLAYBACK_STATE", playing)
                .putExtra("RESOLUTION_HASH_MAP", resolutions);
        // The result comes back under REQUEST_FULLSCREEN, so the value must stay in step with
        // whatever handles that result.
        activity.startActivityForResult(intent, REQUEST_FULLSCREEN);
    }

    @Override
    public void onExitFullscreen() {
        activity.applyFullscreenLayout(false, true);
    }
}
