package app.main.core.feed.posts.cards;

import android.view.View;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.prefs.AppUtils;

/** The picture of a feed post: a picture linking elsewhere opens the link, any other opens in the image viewer. */
public class PostImageClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;
    public final String previewLink;

    public PostImageClickListener(FeedPostCardNew card, String previewLink) {
        this.card = card;
        this.previewLink = previewLink;
    }

    @Override
    public void onClick(View view) {
        if (previewLink != null && !previewLink.isEmpty()) {
            AppUtils.handleDeepLink(card.getContext(), previewLink);
        } else {
            ImageViewerActivity.startImageViewerWithUrl(card.getContext(), card.postData.get("image").getAsString());
        }
    }
}
