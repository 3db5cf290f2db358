/*
 * Opens a tapped document of a post. The tapped position indexes the same media array, and the
 * document's address goes to the deep-link handler.
 */
package app.main.core.feed.posts.cards;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.google.gson.JsonArray;

import app.prefs.AppUtils;

/** A document of a post's list: opens it. */
public class DocumentClickListener implements DocumentsAdapter.DocumentListener {
    public final FeedPostCardNew card;
    public final JsonArray media;

    public DocumentClickListener(FeedPostCardNew card, JsonArray media) {
        this.card = card;
        this.media = media;
    }

    @Override
    public void onDocumentClick(int position) {
        String url = DocumentsAdapter.urlOf(media.get(position).getAsJsonObject());
        // urlOf returns an empty string when no address key is set, so such a document does
        // nothing.
        if (!url.isEmpty()) {
            AppUtils.handleDeepLink(card.getContext(), url);
        }
    }
}
