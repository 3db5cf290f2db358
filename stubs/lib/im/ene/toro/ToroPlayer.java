// Stand-in for Toro 3 (im.ene.toro, not served): a view holder the Container can play.
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

/**
 * A playable item of a {@link Container}, usually its ViewHolder. The Container initializes it
 * with the saved PlaybackInfo before playing it and releases it when it leaves the screen.
 */
public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    /** Whether this player may play where it is now, e.g. when enough of it is visible. */
    boolean wantsToPlay();

    /** The adapter position the player sits at. */
    int getPlayerOrder();

    /** Told of each change of a player's volume. */
    interface OnVolumeChangeListener {
        void onVolumeChanged(VolumeInfo volumeInfo);
    }
}
