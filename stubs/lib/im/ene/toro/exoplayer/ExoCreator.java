// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): makes players.
package im.ene.toro.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Builds the ExoPlayers that Playables run on.
 */
public final class ExoCreator {
    private final Context context;

    ExoCreator(Context context) {
        this.context = context;
    }

    ExoPlayer createPlayer() {
        return new ExoPlayer.Builder(context).build();
    }
}
