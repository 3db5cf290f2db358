// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player, not on Maven).
package com.google.android.youtube.player;

/**
 * A player handed to the OnInitializedListener by YouTubePlayerView.initialize.
 */
public interface YouTubePlayer {

    /** What initialize reports. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /** What made the player (the YouTubePlayerView). */
    interface Provider {
    }

    /** Told about the player's state; the app listens to none of the changes. */
    interface PlayerStateChangeListener {
    }

    void setFullscreenControlFlags(int controlFlags);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setShowFullscreenButton(boolean show);

    /** Shows the video ready to play from timeMillis. */
    void cueVideo(String videoId, int timeMillis);

    /** Plays the video from timeMillis. */
    void loadVideo(String videoId, int timeMillis);

    boolean isPlaying();
}
