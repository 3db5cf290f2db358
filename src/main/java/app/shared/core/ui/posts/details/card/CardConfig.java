package app.shared.core.ui.posts.details.card;

import android.content.Context;
import android.net.Uri;

/** What a detail screen's post card is built with: the screen, the video it was opened with, and who hears of status changes. */
public class CardConfig {
    public final Context context;
    public final Uri videoUri;
    public final MediaPresenter.Listener statusListener;

    public CardConfig(Context context, Uri videoUri, MediaPresenter.Listener statusListener) {
        this.context = context;
        this.videoUri = videoUri;
        this.statusListener = statusListener;
    }
}
