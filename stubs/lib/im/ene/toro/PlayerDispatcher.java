// Stand-in for Toro 3 (im.ene.toro, not served): when a selected player starts.
package im.ene.toro;

/**
 * How long the Container waits, once scrolling has settled, before starting a selected player.
 */
public interface PlayerDispatcher {
    /** Delay in ms; 0 or less plays at once. */
    int getDelayToPlay(ToroPlayer player);
}
