// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): a media controller.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.media.PlaybackInfo;

/**
 * One media Uri played on a player that can be shown in a PlayerView.
 */
public interface Playable {
    /** Creates the player; with prepareSource true also loads the media now, else on play(). */
    void prepare(boolean prepareSource);

    /** Shows the player in this view; null takes it out of the current one. */
    void setPlayerView(PlayerView playerView);

    void play();

    void pause();

    /** True while the player is set to play (also while it buffers). */
    boolean isPlaying();

    PlaybackInfo getPlaybackInfo();

    /** Moves to this position, now or when the media is loaded. */
    void setPlaybackInfo(PlaybackInfo playbackInfo);

    /** Frees the player, keeping the position for a later prepare(). */
    void release();
}
