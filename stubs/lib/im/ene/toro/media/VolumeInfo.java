// Stand-in for Toro 3 (im.ene.toro, not served): a player's sound setting.
package im.ene.toro.media;

/**
 * Mute flag plus volume level (0..1). A muted player is silent whatever the level.
 */
public class VolumeInfo {
    private final boolean mute;
    private final float volume;

    public VolumeInfo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public boolean isMute() {
        return mute;
    }

    public float getVolume() {
        return volume;
    }
}
