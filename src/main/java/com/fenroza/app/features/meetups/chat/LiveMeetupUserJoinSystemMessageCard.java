/*
 * Shows a room's join notice as a card with its HTML text and the newcomer's picture. A tap
 * anywhere on the root goes to a listener built around the card.
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.meetup.chat.card.UserJoinMessageClickListener;
import app.meetups.model.ChatMessage;
import app.prefs.AppUtils;

/**
 * The line a room writes when someone joins ("Ann joined the group"), with the newcomer's
 * picture; a tap opens the newcomer's profile.
 */
public class LiveMeetupUserJoinSystemMessageCard extends RelativeLayout {
    public ChatMessage message;
    public final TextView titleView;
    public final CircularImageView userImage;

    public LiveMeetupUserJoinSystemMessageCard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_meetup_user_join_card, this, true);
        titleView = findViewById(R.id.user_join_title);
        userImage = findViewById(R.id.user_join_image);
        // The listener gets the card itself, so whatever it does can reach the message bound at
        // the time of the tap.
        findViewById(R.id.user_join_root).setOnClickListener(new UserJoinMessageClickListener(this));
    }

    public void bind(ChatMessage message) {
        // Stored before the views are filled, so the card's message field always matches what it
        // shows after being recycled.
        this.message = message;
        // The text arrives as HTML and is turned into styled spans.
        titleView.setText(AppUtils.htmlToSpanned(message.getText()));
        AppUtils.loadProfileImage(userImage, message.getFromUserProfilePic());
    }
}
