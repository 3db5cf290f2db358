// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): the public Playable.
package im.ene.toro.exoplayer;

import android.net.Uri;

/**
 * The {@link PlayableImpl} apps create: plays {@code uri} on a player from {@code creator};
 * {@code fileExt} (may be null) names the media type when the Uri does not show it.
 */
public class ExoPlayable extends PlayableImpl {
    public ExoPlayable(ExoCreator creator, Uri uri, String fileExt) {
        super(creator, uri, fileExt);
    }
}
