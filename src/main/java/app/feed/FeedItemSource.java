package app.feed;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import im.ene.toro.media.PlaybackInfo;

/** The feed that holds a video card: told when the card's video is to go full screen. */
public interface FeedItemSource {
    /** The video of post, at adapter position, playing in playerView at info, goes full screen. */
    void onFullScreenClick(PlayerView playerView, int position, JsonObject post, PlaybackInfo info);
}
