// Stand-in for Toro 3 (im.ene.toro, not served): keys the Container's saved playback positions.
package im.ene.toro;

/**
 * Gives the item at a player order, so a saved PlaybackInfo follows its item when the list
 * changes. Usually the adapter.
 */
public interface CacheManager {
    /** The key for the item at this order, or null when there is none. */
    Object getKeyForOrder(int order);
}
