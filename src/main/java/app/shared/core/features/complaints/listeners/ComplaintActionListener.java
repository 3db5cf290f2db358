/*
 * Opens a complaint card's full-screen action in ComplaintDetailActivity, handing over only the
 * post id. The player view, position and playback info the callback receives are not passed on.
 */
package app.shared.core.features.complaints.listeners;

import android.content.Intent;

import app.feed.FeedItemSource;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import im.ene.toro.media.PlaybackInfo;

/** Card actions of My complaints: a complaint's video goes full screen in the complaint's detail screen. */
public class ComplaintActionListener implements FeedItemSource {
    public final MyComplaintsActivity activity;

    public ComplaintActionListener(MyComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullScreenClick(PlayerView playerView, int position, JsonObject post, PlaybackInfo info) {
        Intent intent = new Intent(activity, ComplaintDetailActivity.class);
        // The post must hold an "id": Gson's get returns null for a missing key, and getAsString
        // then throws.
        intent.putExtra("argPostId", post.get("id").getAsString());
        // Both extras are sent as false, so the detail screen is not asked to raise the keyboard
        // or to show only comments.
        intent.putExtra("ARG_SHOW_KEYBOARD", false);
        intent.putExtra("ARG_SHOW_ONLY_COMMENTS", false);
        activity.startActivity(intent);
    }
}
