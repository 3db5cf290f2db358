package app.main.core.features.media.player;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Holds the one video player shared between screens (a programme keeps playing while it moves to
 * another screen); whoever takes it over releases it and clears the holder.
 */
public class PlayerHolder {
    private static final PlayerHolder INSTANCE = new PlayerHolder();

    public SimpleExoPlayer player;

    public static PlayerHolder getInstance() {
        return INSTANCE;
    }
}
