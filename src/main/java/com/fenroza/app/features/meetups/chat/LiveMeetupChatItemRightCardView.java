/*
 * Lays out the user's own message on the right, using the right-side gesture and touch listeners.
 * The status line shows while the message has no server id yet. After the text is set, it decides
 * whether to offer "read more".
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.GestureDetector;
import android.widget.TextView;

import com.ff21.community.R;

import app.meetup.chat.card.RightCardGestureListener;
import app.meetup.chat.card.RightCardTextClickListener;
import app.meetup.chat.card.RightCardTouchListener;
import app.meetups.model.ChatMessage;

/**
 * The user's own message, on the right, with "sending…" until the server has taken it.
 */
public class LiveMeetupChatItemRightCardView extends MeetupChatItemCardView {
    public final TextView readMore;

    public LiveMeetupChatItemRightCardView(Context context) {
        super(context, R.layout.live_meetup_chat_item_right);
        readMore = findViewById(R.id.chat_item_read_more);
    }

    @Override
    public void bind(ChatMessage message, int position, boolean selected) {
        super.bind(message, position, selected);
        // A message counts as pending until the server has given it an id; a null or empty id both
        // mean pending.
        boolean pending = message.getId() == null || message.getId().isEmpty();
        // Runs after the base bind, so this pending check overrides the base card's image-upload
        // visibility for the status line.
        statusView.setVisibility(pending ? VISIBLE : GONE);
        // A status of "ERROR" shows the not-sent text; any other status while pending shows
        // "sending".
        statusView.setText("ERROR".equals(message.getStatus()) ? R.string.chat_message_not_sent : R.string.chat_message_sending);
    }

    @Override
    protected GestureDetector.SimpleOnGestureListener gestureListener(Uri videoUri, String imageText, Uri imageUri) {
        return new RightCardGestureListener(this, videoUri, imageText, imageUri);
    }

    @Override
    protected void onGesturesReady(GestureDetector detector) {
        optionsAnchor.setOnTouchListener(new RightCardTouchListener(detector));
    }

    @Override
    protected void onTextBound(TextView textView, Spannable text) {
        // Posted so the line count is read after layout; more than 12 lines shows "read more",
        // which expands this message's own text.
        textView.post(() -> {
            boolean cut = textView.getLineCount() > COLLAPSED_LINES;
            readMore.setVisibility(cut ? VISIBLE : GONE);
            readMore.setOnClickListener(new RightCardTextClickListener(this, textView, text));
        });
    }
}
