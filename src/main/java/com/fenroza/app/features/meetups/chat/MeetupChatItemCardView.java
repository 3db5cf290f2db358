package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ChatServiceManager;
import com.google.gson.JsonElement;

import app.meetup.chat.card.MeetupChatItemImageClickListener;
import app.meetup.chat.card.MeetupChatItemLikeClickListener;
import app.meetup.chat.card.MeetupChatItemOpenClickListener;
import app.meetups.model.ChatMessage;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import retrofit2.Response;

/**
 * One message of a group chat: the text (long ones cut after {@link #COLLAPSED_LINES} lines until
 * tapped), an image, the time and the likes. Double tap or the heart likes it, a long press selects
 * it in the room, a tap while messages are selected adds it to or takes it from the selection. The
 * left (others') and right (own) cards lay it out.
 */
public abstract class MeetupChatItemCardView extends LinearLayout {
    public static final int COLLAPSED_LINES = 12;

    public ChatMessage message;
    /** The message's place in the room's list, also the order the video player is opened with. */
    public int chatId;
    public int position;
    public final View rootLayout;
    public final View optionsAnchor;
    public final TextView messageTextView;
    public final ImageView imageView;
    public final TextView timeView;
    public final ImageView imageviewChatActionLike;
    public final TextView likeCountView;
    public final TextView statusView;

    public MeetupChatItemCardView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
        rootLayout = findViewById(R.id.chat_item_root);
        optionsAnchor = findViewById(R.id.chat_item_bubble);
        messageTextView = findViewById(R.id.chat_item_text);
        imageView = findViewById(R.id.chat_item_image);
        timeView = findViewById(R.id.chat_item_time);
        imageviewChatActionLike = findViewById(R.id.chat_item_like);
        likeCountView = findViewById(R.id.chat_item_like_count);
        statusView = findViewById(R.id.chat_item_status);
    }

    /** Shows the message at the list position, marked when it is selected. */
    public void bind(ChatMessage message, int position, boolean selected) {
        this.message = message;
        this.chatId = position;
        this.position = position;
        setActivated(selected);
        rootLayout.setBackgroundColor(selected ? getResources().getColor(R.color.chat_item_selected, null) : 0);

        String text = message.getText() == null ? "" : message.getText();
        Spannable spannable = new SpannableString(AppUtils.htmlToSpanned(text));
        messageTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        messageTextView.setMaxLines(COLLAPSED_LINES);
        messageTextView.setText(spannable);
        onTextBound(messageTextView, spannable);

        Uri videoUri = TextUtils.isEmpty(message.getVideoUrl()) ? null : Uri.parse(message.getVideoUrl());
        if (message.hasImage()) {
            imageView.setVisibility(VISIBLE);
            AppUtils.loadUriImage(imageView, message.getImageUri());
            imageView.setOnClickListener(new MeetupChatItemImageClickListener(this, message.getImageUri(), imageView));
        } else {
            imageView.setVisibility(GONE);
        }
        String imageText = message.hasImage() ? message.getImageUri().toString() : "";
        GestureDetector detector = new GestureDetector(getContext(), gestureListener(videoUri, imageText,
                message.hasImage() ? message.getImageUri() : Uri.EMPTY));
        onGesturesReady(detector);

        timeView.setText(TextUtils.isEmpty(message.getTimestamp()) ? "" : AppUtils.formatShortTimeAgo(message.getTimestamp()));
        if (statusView != null) {
            statusView.setVisibility(message.isImageUploading() && TextUtils.isEmpty(message.getId()) ? VISIBLE : GONE);
        }
        imageviewChatActionLike.setOnClickListener(new MeetupChatItemLikeClickListener(this, message));
        rootLayout.setOnClickListener(new MeetupChatItemOpenClickListener(this, position));
        updateLikeView(message);
    }

    /** The gestures of the bubble: double tap likes, long press selects, single tap opens the media. */
    protected abstract GestureDetector.SimpleOnGestureListener gestureListener(Uri videoUri, String imageText, Uri imageUri);

    /** Lets the card hang the detector on its bubble. */
    protected abstract void onGesturesReady(GestureDetector detector);

    /** Lets the card offer "read more" on a long text. */
    protected void onTextBound(TextView textView, Spannable text) {
    }

    /** The heart and the count as the message has them. */
    public void updateLikeView(ChatMessage message) {
        imageviewChatActionLike.setImageResource(message.isLiked() ? R.drawable.ic_chat_action_liked : R.drawable.ic_chat_action_unliked_grey);
        int likes = Math.max(0, message.getNumLikes());
        likeCountView.setVisibility(likes > 0 ? VISIBLE : GONE);
        likeCountView.setText(String.valueOf(likes));
    }

    /**
     * Likes the message on the server; the card shows it once the server has taken it. A message
     * not yet sent (no id) or already liked is left as it is.
     */
    public void likeMessage(final ChatMessage message) {
        if (message == null || message.isLiked() || TextUtils.isEmpty(message.getId())) {
            return;
        }
        ChatServiceManager.api.likeGroupChatMessage(message.getId(), UserPrefs.getUserId()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ChatServiceManager.isSuccessful(response)) {
                    message.addLike(UserPrefs.getUserId());
                    if (message == MeetupChatItemCardView.this.message) {
                        updateLikeView(message);
                    }
                }
            }
        });
    }

    /** A long press selects the message in its room (or takes it out of the selection). */
    public void showMessageOptions(View anchor, TextView textView, int chatId, String source) {
        if (getContext() instanceof LiveMeetupActivity) {
            ((LiveMeetupActivity) getContext()).getMessagesAdapter().toggleSelection(chatId);
        }
    }

    /** Shows the whole text of a message that was cut. */
    public void expandText(TextView textView, Spannable text) {
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        View more = findViewById(R.id.chat_item_read_more);
        if (more != null) {
            more.setVisibility(GONE);
        }
    }
}
