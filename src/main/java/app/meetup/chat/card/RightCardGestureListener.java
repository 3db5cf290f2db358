/*
 * Gesture callbacks for a LiveMeetupChatItemRightCardView. A double tap likes the card's message
 * and a long press opens its message options. A confirmed single tap opens a player for the media
 * URI, or an image viewer for the fallback URI when there is no media path.
 */
package app.meetup.chat.card;

import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemRightCardView;
import com.fenroza.app.features.toro.SinglePlayerActivity;

import app.drawer.BaseActivity;

public class RightCardGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LiveMeetupChatItemRightCardView card;
    public final Uri fallbackUri;
    public final String text;
    public final Uri uri;

    public RightCardGestureListener(LiveMeetupChatItemRightCardView rightCardView, Uri uri, String text, Uri fallbackUri) {
        this.card = rightCardView;
        this.uri = uri;
        this.text = text;
        this.fallbackUri = fallbackUri;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Likes whatever the card's message field holds at the moment of the tap, not a message
        // captured when the listener was built.
        this.card.likeMessage(this.card.message);
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        this.card.showMessageOptions(this.card.optionsAnchor, this.card.messageTextView, this.card.chatId, "longClick");
        super.onLongPress(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap arrives only after the detector rules out a double tap, so it
        // never fires alongside a like. A non-null URI with a non-empty path wins. Otherwise text
        // must not be null, and non-empty text selects the image viewer.
        if (this.uri != null && !this.uri.getPath().isEmpty()) {
            // The card's context must be a BaseActivity for the cast below; the result returns
            // under request code 100.
            Intent createIntent = SinglePlayerActivity.createIntent(this.card.getContext(), this.card.chatId, this.uri, null);
            ((BaseActivity) this.card.getContext()).startActivityForResult(createIntent, 100);
        } else if (!this.text.isEmpty()) {
            ImageViewerActivity.startImageViewer(this.card.getContext(), this.fallbackUri, this.card.imageView);
        }
        return super.onSingleTapConfirmed(e);
    }
}
