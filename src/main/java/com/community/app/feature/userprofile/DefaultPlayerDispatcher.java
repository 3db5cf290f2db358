package com.community.app.feature.userprofile;

import im.ene.toro.PlayerDispatcher;
import im.ene.toro.ToroPlayer;

/**
 * The profile's usual pace: a video in the activity list starts half a second after scrolling
 * settles on it, so videos scrolled past do not start.
 */
public final class DefaultPlayerDispatcher implements PlayerDispatcher {
    public static final DefaultPlayerDispatcher INSTANCE = new DefaultPlayerDispatcher();

    public static final int DELAY_MILLIS = 500;

    private DefaultPlayerDispatcher() {
    }

    @Override
    public int getDelayToPlay(ToroPlayer player) {
        return DELAY_MILLIS;
    }
}
