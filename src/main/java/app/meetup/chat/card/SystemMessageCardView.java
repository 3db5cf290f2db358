/*
 * Card for a system chat message. The constructor inflates the layout into the view, finds the
 * root and title views, and makes the root clickable through SystemMessageClickListener. That
 * listener reads the message field at click time, so message can be assigned after construction.
 */
package app.meetup.chat.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff21.community.R;

import app.meetups.model.ChatMessage;

public class SystemMessageCardView extends RelativeLayout {
    public ChatMessage message;
    public RelativeLayout rootView;
    public TextView titleView;

    public SystemMessageCardView(Context parent) {
        super(parent);
        View rootView = LayoutInflater.from(parent).inflate(R.layout.meetup_system_message_card, this);

        this.rootView = rootView.findViewById(R.id.root_view);
        this.titleView = findViewById(R.id.system_msg_title);
        this.rootView.setOnClickListener(new SystemMessageClickListener(this));
    }
}
