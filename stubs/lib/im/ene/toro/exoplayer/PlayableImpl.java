// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): Playable on ExoPlayer.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;

/**
 * A {@link Playable} for one Uri on an ExoPlayer from an {@link ExoCreator}. The file extension,
 * when given, decides the media type instead of the Uri.
 */
public class PlayableImpl implements Playable {
    private final ExoCreator creator;
    private final Uri uri;
    private final String fileExt;

    private ExoPlayer player;
    private boolean sourcePrepared;
    private PlayerView playerView;
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private VolumeInfo volumeInfo = new VolumeInfo(false, 1.0f);

    PlayableImpl(ExoCreator creator, Uri uri, String fileExt) {
        this.creator = creator;
        this.uri = uri;
        this.fileExt = fileExt;
    }

    @Override
    public void prepare(boolean prepareSource) {
        if (player == null) {
            player = creator.createPlayer();
            applyVolume();
            if (playerView != null) playerView.setPlayer(player);
        }
        if (prepareSource && !sourcePrepared) {
            MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
            if (fileExt != null) {
                item.setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentTypeForExtension(fileExt)));
            }
            player.setMediaItem(item.build());
            sourcePrepared = true;
            seekToPlaybackInfo();
            player.prepare();
        }
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        if (this.playerView == playerView) return;
        if (player != null) {
            if (this.playerView != null && playerView != null) {
                PlayerView.switchTargetView(player, this.playerView, playerView);
            } else if (this.playerView != null) {
                this.playerView.setPlayer(null);
            } else {
                playerView.setPlayer(player);
            }
        }
        this.playerView = playerView;
    }

    @Override
    public void play() {
        prepare(true);
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        if (player != null && sourcePrepared) {
            playbackInfo = new PlaybackInfo(player.getCurrentMediaItemIndex(),
                    Math.max(0, player.getCurrentPosition()));
        }
        return playbackInfo;
    }

    @Override
    public void setPlaybackInfo(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
        if (player != null && sourcePrepared) seekToPlaybackInfo();
    }

    private void seekToPlaybackInfo() {
        if (playbackInfo.getResumeWindow() != C.INDEX_UNSET) {
            player.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
        }
    }

    @Override
    public void release() {
        if (player == null) return;
        getPlaybackInfo();
        if (playerView != null) playerView.setPlayer(null);
        player.release();
        player = null;
        sourcePrepared = false;
    }

    VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) player.setVolume(volumeInfo.isMute() ? 0f : volumeInfo.getVolume());
    }
}
