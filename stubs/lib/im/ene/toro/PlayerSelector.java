// Stand-in for Toro 3 (im.ene.toro, not served): picks which players play.
package im.ene.toro;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

/**
 * Picks the players to play from the candidates: the Container's players that want to play,
 * sorted by player order.
 */
public interface PlayerSelector {
    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);

    /** The first candidate only. */
    PlayerSelector DEFAULT = (container, items) ->
            items.isEmpty() ? Collections.emptyList() : Collections.singletonList(items.get(0));

    /** No player plays. */
    PlayerSelector NONE = (container, items) -> Collections.emptyList();
}
