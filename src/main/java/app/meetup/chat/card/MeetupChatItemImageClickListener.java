/*
 * Click handler that calls ImageViewerActivity.startImageViewer with the card's context, an image
 * URI and an ImageView, all fixed when the listener is built. The clicked view is ignored, and a
 * rebound card keeps the old URI until a new listener is set.
 */
package app.meetup.chat.card;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;

public final class MeetupChatItemImageClickListener implements View.OnClickListener {
    public final Uri imageUri;
    public final ImageView imageView;
    public final MeetupChatItemCardView view;

    public MeetupChatItemImageClickListener(MeetupChatItemCardView cardView, Uri uri, ImageView imageView) {
        this.view = cardView;
        this.imageUri = uri;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        ImageViewerActivity.startImageViewer(this.view.getContext(), this.imageUri, this.imageView);
    }
}
