package client.app.common.features.feed.cards;

import im.ene.toro.PlayerDispatcher;

/** When the feed starts a video that scrolled into view. */
public final class PlayerDispatchers {
    /** After half a second, so that videos only scrolled past do not start. */
    public static final PlayerDispatcher DEFAULT = player -> 500;

    private PlayerDispatchers() {
    }
}
