// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): plays a ToroPlayer.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

/**
 * Plays a Uri in a ToroPlayer whose player view is an ExoPlayer {@link PlayerView}, on an
 * {@link ExoPlayable} from the default creator. Volume listeners hear each change made through
 * {@link #setVolumeInfo} or {@link #setVolume}.
 */
public class ExoPlayerViewHelper {
    private final ToroPlayer player;
    private final ExoPlayable playable;
    private final Set<ToroPlayer.OnVolumeChangeListener> volumeListeners = new CopyOnWriteArraySet<>();

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        this.player = player;
        this.playable = new ExoPlayable(
                ToroExo.with(player.getPlayerView().getContext()).getDefaultCreator(), uri, null);
    }

    /** Creates the player in the player view and moves to the given position. */
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        playable.prepare(false);
        playable.setPlayerView((PlayerView) player.getPlayerView());
        playable.setPlaybackInfo(playbackInfo);
    }

    public void play() {
        playable.play();
    }

    public void pause() {
        playable.pause();
    }

    public boolean isPlaying() {
        return playable.isPlaying();
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        return playable.getPlaybackInfo();
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        VolumeInfo old = playable.getVolumeInfo();
        playable.setVolumeInfo(volumeInfo);
        if (old.isMute() != volumeInfo.isMute() || old.getVolume() != volumeInfo.getVolume()) {
            for (ToroPlayer.OnVolumeChangeListener listener : volumeListeners) {
                listener.onVolumeChanged(volumeInfo);
            }
        }
    }

    /** Sets the level; 0 counts as muted. */
    public void setVolume(float volume) {
        setVolumeInfo(new VolumeInfo(volume == 0f, volume));
    }

    public void addOnVolumeChangeListener(ToroPlayer.OnVolumeChangeListener listener) {
        volumeListeners.add(listener);
    }

    public void release() {
        playable.setPlayerView(null);
        playable.release();
        volumeListeners.clear();
    }
}
