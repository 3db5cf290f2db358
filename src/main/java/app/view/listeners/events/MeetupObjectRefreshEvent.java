package app.view.listeners.events;

import android.net.Uri;

import app.meetups.model.FeedPost;

/**
 * EventBus event: a video finished uploading; the server's post replaces the local placeholder
 * whose video is videoUri.
 */
public class MeetupObjectRefreshEvent {
    public final FeedPost feedPost;
    public final Uri videoUri;

    public MeetupObjectRefreshEvent(FeedPost feedPost, Uri videoUri) {
        this.feedPost = feedPost;
        this.videoUri = videoUri;
    }
}
