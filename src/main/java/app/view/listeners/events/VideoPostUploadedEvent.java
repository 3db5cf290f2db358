package app.view.listeners.events;

/**
 * EventBus event: a video post finished uploading; source names the feed it belongs to
 * ("FEED_POST", "COMPLAINTS").
 */
public class VideoPostUploadedEvent {
    public final String source;

    public VideoPostUploadedEvent(String source) {
        this.source = source;
    }
}
