package com.community.app.feature.userprofile;

import im.ene.toro.PlayerDispatcher;
import im.ene.toro.ToroPlayer;

/** With autoplay on, a video in the profile's activity starts as soon as scrolling settles. */
public final class AutoplayPlayerDispatcher implements PlayerDispatcher {
    public static final AutoplayPlayerDispatcher INSTANCE = new AutoplayPlayerDispatcher();

    private AutoplayPlayerDispatcher() {
    }

    @Override
    public int getDelayToPlay(ToroPlayer player) {
        return 0;
    }
}
