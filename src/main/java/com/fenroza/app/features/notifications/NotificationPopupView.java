/*
 * Inflates the notification_popup layout into itself and shows a fixed HTML-styled prompt saying
 * push notifications are off. It wires a tap anywhere on the view to PopupClickListener and a tap
 * on the close icon to CloseClickListener, with this view given to each.
 */
package com.fenroza.app.features.notifications;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notification.card.PopupClickListener;
import app.notification.card.CloseClickListener;

import com.ff21.community.R;

public class NotificationPopupView extends LinearLayout {
    public TextView promptText;
    public ImageView closeButton;

    public NotificationPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly, and the call returns
        // this layout itself. That is why the click listener set on view covers the whole prompt.
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.notification_popup, this);
        promptText = (TextView) view.findViewById(R.id.notification_prompt);
        closeButton = (ImageView) view.findViewById(R.id.notif_prompt_close);
        // Html.fromHtml turns the b tag into a bold span, so only the second sentence is
        // emphasised.
        Spanned styledMessage = Html.fromHtml("<font>Push notifications are currently off.<b>" +
                " Tap to turn on.</b></font>");
        promptText.setText(styledMessage);
        view.setOnClickListener(new PopupClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
