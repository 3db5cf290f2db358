/*
 * Plays one stream URL at a time in an ExoPlayer attached to playerView. player() builds the
 * player on first use, and its listener keeps isPlaying in step. stopPlayback releases the player,
 * and detaching from the window calls it; the next loadStream or play builds a new one. The
 * resolutions map feeds the quality dialog, where a pick reloads the stream, seeks back to the old
 * position and resumes if it was playing. The title row shows fullScreenTitle in full screen when
 * that is non-empty, and mediaTitle otherwise.
 */
package com.fenroza.app.custom.widgets.realtime.stream;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ff21.community.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a live stream or a recorded programme with ExoPlayer: the video with its controls, a title
 * row, and buttons to close the full-screen player, share to WhatsApp and pick another quality
 * (one stream URL per resolution). {@link #isPlaying} follows the player.
 */
public class LivePlayerView extends FrameLayout {

    /**
     * PROGRAM shows the fast-forward and rewind buttons; LIVE_STREAM hides them.
     */
    public enum StreamType {
        LIVE_STREAM, PROGRAM
    }

    /** What the player shows, for the screens that host it. */
    public enum Source {
        PROGRAM
    }

    /** The host's part when the player goes in or out of full screen. */
    public interface PlayerListener {
        void onEnterFullscreen();

        void onExitFullscreen();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public interface WhatsAppListener {
        void onShareToWhatsApp();
    }

    /**
     * Written only by the player listener, and reset to false by stopPlayback.
     */
    public boolean isPlaying;
    public final StyledPlayerView playerView;
    public final View exoCloseButton;
    public final View exoWhatsAppButton;
    public final View exoSettingsButton;
    public PlayerListener playerListener;

    private final TextView titleView;
    private final TextView errorView;
    private ExoPlayer player;
    private Uri streamUri;
    private String mediaTitle = "";
    private String fullScreenTitle = "";
    private boolean fullscreen;
    /**
     * A LinkedHashMap keeps the caller's order, which becomes the order of the quality dialog
     * entries.
     */
    private final Map<String, String> resolutions = new LinkedHashMap<>();
    private OnDialogDismissListener onDialogDismiss;
    private WhatsAppListener whatsAppListener;

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_live_player, this, true);
        playerView = findViewById(R.id.video_view);
        titleView = findViewById(R.id.tv_player_title);
        errorView = findViewById(R.id.tv_player_error);
        exoCloseButton = findViewById(R.id.exo_close_button);
        exoWhatsAppButton = findViewById(R.id.exo_whatsapp_button);
        exoSettingsButton = findViewById(R.id.exo_settings_button);
        setDarkExoProgressPlaceholderBackground(false);

        // The listener takes the close first. With no listener and an Activity context, that
        // Activity is finished; otherwise the tap does nothing.
        exoCloseButton.setOnClickListener(v -> {
            if (playerListener != null) {
                playerListener.onExitFullscreen();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        exoWhatsAppButton.setOnClickListener(v -> {
            if (whatsAppListener != null) {
                whatsAppListener.onShareToWhatsApp();
            }
        });
        exoSettingsButton.setOnClickListener(v -> showResolutions());
    }

    public void setStreamType(StreamType streamType) {
        // A live stream has no timeline to seek in.
        playerView.setShowFastForwardButton(streamType == StreamType.PROGRAM);
        playerView.setShowRewindButton(streamType == StreamType.PROGRAM);
    }

    /** Every source so far is a recorded programme. */
    public void setSource(Source source) {
        // The argument is ignored: any Source gives the PROGRAM controls.
        setStreamType(StreamType.PROGRAM);
    }

    public void setLivePlayerViewListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /** Portrait fits the whole video in the view; landscape fills the screen with it. */
    public void setPortraitMode(boolean portrait) {
        // FIT shows the whole frame inside the view, while ZOOM crops the video to fill it.
        playerView.setResizeMode(portrait ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // For example, in full screen with an empty fullScreenTitle, mediaTitle is shown.
        titleView.setText(fullscreen && !fullScreenTitle.isEmpty() ? fullScreenTitle : mediaTitle);
        setPortraitMode(!fullscreen);
        // The listener is told on every call, so setFullscreen(false) fires onExitFullscreen even
        // when the view was not in full screen.
        if (playerListener != null) {
            if (fullscreen) {
                playerListener.onEnterFullscreen();
            } else {
                playerListener.onExitFullscreen();
            }
        }
    }

    public void setDarkExoProgressPlaceholderBackground(boolean dark) {
        setBackgroundColor(dark ? Color.BLACK : Color.DKGRAY);
    }

    public void setPlayerControlsVisibility(boolean visible) {
        playerView.setUseController(visible);
    }

    public void setMediaTitle(String title) {
        // Null becomes "" here, so the isEmpty checks in setFullscreen never meet null.
        mediaTitle = title == null ? "" : title;
        if (!fullscreen) {
            titleView.setText(mediaTitle);
        }
    }

    public void setMediaTitleForFullScreen(String title) {
        fullScreenTitle = title == null ? "" : title;
        if (fullscreen) {
            titleView.setText(fullScreenTitle);
        }
    }

    /** The stream URL of each resolution ("720p" to URL); the quality button shows when there is a choice. */
    public void setResolutionsAndUris(Map<String, String> resolutionsAndUris) {
        resolutions.clear();
        if (resolutionsAndUris != null) {
            resolutions.putAll(resolutionsAndUris);
        }
        // The button shows only with two or more entries, since a single resolution gives nothing
        // to choose.
        exoSettingsButton.setVisibility(resolutions.size() > 1 ? VISIBLE : GONE);
    }

    public void setVideoUrl(Map<String, String> resolutionsAndUris, String url) {
        setResolutionsAndUris(resolutionsAndUris);
        // url is loaded as given and need not be one of the map's values.
        loadStream(Uri.parse(url));
    }

    public void setOnDialogDismiss(OnDialogDismissListener listener) {
        this.onDialogDismiss = listener;
    }

    public void setWhatsAppListener(WhatsAppListener listener) {
        this.whatsAppListener = listener;
    }

    public Uri getStreamUri() {
        return streamUri;
    }

    /** Loads the stream, keeping whether it was playing. */
    public void loadStream(Uri uri) {
        // Stored before the null check, so loadStream(null) clears streamUri and play() then does
        // nothing.
        streamUri = uri;
        if (uri == null) {
            return;
        }
        // Creates the player on the first load.
        ExoPlayer exoPlayer = player();
        try {
            exoPlayer.setMediaItem(MediaItem.fromUri(uri));
            exoPlayer.prepare();
            errorView.setVisibility(GONE);
        } catch (IllegalStateException e) {
            // A kind of stream this build has no player for (such as HLS): say so rather than play nothing.
            streamUri = null;
            errorView.setVisibility(VISIBLE);
        }
    }

    public void play() {
        // Plays only after a load that succeeded, because a failed load sets streamUri to null.
        if (streamUri != null) {
            player().play();
        }
    }

    public void startPlayback() {
        play();
    }

    public void pause() {
        // Never builds a player just to pause it.
        if (player != null) {
            player.pause();
        }
    }

    /** Stops and lets go of the player; loadStream makes a new one. */
    public void stopPlayback() {
        if (player != null) {
            // The reference is dropped after release so that player() builds a new player, and the
            // view is detached from the released one.
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
        // Reset here, because a released player no longer calls the listener.
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs before the superclass call, so the player is released whenever the view leaves the
        // window.
        stopPlayback();
        super.onDetachedFromWindow();
    }

    private ExoPlayer player() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean playing) {
                    isPlaying = playing;
                }
            });
            playerView.setPlayer(player);
        }
        return player;
    }

    private void showResolutions() {
        // A snapshot of the keys in map order; which indexes into this list.
        final List<String> names = new ArrayList<>(resolutions.keySet());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.player_quality)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    // Read before loadStream, because reloading can change isPlaying through the
                    // listener.
                    boolean wasPlaying = isPlaying;
                    long position = player != null ? player.getCurrentPosition() : 0;
                    loadStream(Uri.parse(resolutions.get(names.get(which))));
                    // Seeks only when the new load worked and playback had moved. For example, a
                    // switch at 95000 ms starts the new stream at 95000 ms, while a switch at 0
                    // does not seek.
                    if (streamUri != null && player != null && position > 0) {
                        player.seekTo(position);
                    }
                    if (wasPlaying) {
                        play();
                    }
                })
                .setOnDismissListener(dialog -> {
                    // Runs both after a pick and after a cancel, since choosing an item also
                    // dismisses the dialog.
                    if (onDialogDismiss != null) {
                        onDialogDismiss.onDismiss();
                    }
                })
                .show();
    }
}
