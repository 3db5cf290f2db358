package app.view.listeners.events;

/**
 * EventBus event: the news feed finished (or restarted) loading, and whether the footer banner
 * may show.
 */
public class BannerStatusEvent {
    public final boolean feedLoaded;
    public final boolean showBanner;

    public BannerStatusEvent(boolean feedLoaded, boolean showBanner) {
        this.feedLoaded = feedLoaded;
        this.showBanner = showBanner;
    }
}
