package app.view.listeners.events;

import android.net.Uri;

import app.meetups.model.FeedPost;

/**
 * EventBus event: a document was uploaded (isThereDoc true) or removed; the server's post
 * replaces the row whose document is docUri.
 */
public class MeetupObjectSelectEvent {
    public final FeedPost feedPost;
    public final Uri docUri;
    public final boolean isThereDoc;

    public MeetupObjectSelectEvent(FeedPost feedPost, Uri docUri, boolean isThereDoc) {
        this.feedPost = feedPost;
        this.docUri = docUri;
        this.isThereDoc = isThereDoc;
    }
}
