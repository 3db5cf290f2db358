/*
 * Lays out a message from another member on the left, adding the sender's name, name colour and
 * picture to what the base card binds. It supplies the left-side gesture and touch listeners for
 * the bubble. After the text is set, it decides whether to offer "read more".
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.meetup.chat.card.LeftCardGestureListener;
import app.meetup.chat.card.LeftCardProfileClickListener;
import app.meetup.chat.card.LeftCardProfileVisitListener;
import app.meetup.chat.card.LeftCardTextClickListener;
import app.meetup.chat.card.LeftCardTouchListener;
import app.meetups.model.ChatMessage;
import app.prefs.AppUtils;

/**
 * Another member's message, on the left: the sender's picture and name (both open the sender's
 * profile) above the bubble.
 */
public class LiveMeetupChatItemLeftCardView extends MeetupChatItemCardView {
    public final CircularImageView senderImage;
    public final TextView senderName;
    public final TextView readMore;

    public LiveMeetupChatItemLeftCardView(Context context) {
        super(context, R.layout.live_meetup_chat_item_left);
        senderImage = findViewById(R.id.chat_item_sender_image);
        senderName = findViewById(R.id.chat_item_sender_name);
        readMore = findViewById(R.id.chat_item_read_more);
        // The picture and the name get separate listener classes, both built around this card.
        senderImage.setOnClickListener(new LeftCardProfileClickListener(this));
        senderName.setOnClickListener(new LeftCardProfileVisitListener(this));
    }

    @Override
    public void bind(ChatMessage message, int position, boolean selected) {
        // The base bind runs first, so the message, position and selection are set before the
        // sender fields are filled in.
        super.bind(message, position, selected);
        senderName.setText(message.getFromUserFirstName());
        String color = message.getUserNameColor();
        try {
            // An empty colour falls back to the chat_sender_name resource; otherwise the server's
            // colour string, such as "#FF5722", is parsed.
            senderName.setTextColor(TextUtils.isEmpty(color) ? getResources().getColor(R.color.chat_sender_name, null) : Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            senderName.setTextColor(getResources().getColor(R.color.chat_sender_name, null));
        }
        AppUtils.loadProfileImage(senderImage, message.getFromUserProfilePic());
    }

    @Override
    protected GestureDetector.SimpleOnGestureListener gestureListener(Uri videoUri, String imageText, Uri imageUri) {
        // Receives the message's video and image so a gesture on the bubble can act on them.
        return new LeftCardGestureListener(this, videoUri, imageText, imageUri);
    }

    @Override
    protected void onGesturesReady(GestureDetector detector) {
        // The detector only sees touches through this listener on the bubble.
        optionsAnchor.setOnTouchListener(new LeftCardTouchListener(detector));
    }

    @Override
    protected void onTextBound(TextView textView, Spannable text) {
        // Posted because the line count is known only after the text has been laid out; before
        // that the check could give a wrong answer.
        textView.post(() -> {
            // More than COLLAPSED_LINES (12) lines shows "read more"; 12 or fewer hides it.
            boolean cut = textView.getLineCount() > COLLAPSED_LINES;
            readMore.setVisibility(cut ? VISIBLE : GONE);
            // Set again on every bind so the button expands this message's own text view and
            // spannable, not one from a recycled earlier message.
            readMore.setOnClickListener(new LeftCardTextClickListener(this, textView, text));
        });
    }
}
