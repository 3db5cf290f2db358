// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (com.google.android.youtube.player, not on Maven).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a YouTubePlayerView lives in. The real one keeps the players' state across
 * configuration changes; this one adds nothing to Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
