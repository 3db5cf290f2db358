/*
 * Click handler that asks a LiveMeetupChatItemLeftCardView to expand a message text. The target
 * TextView and the full Spannable are fixed at construction and the clicked view is ignored, so
 * the listener can be attached to any view of the card.
 */
package app.meetup.chat.card;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemLeftCardView;

public final class LeftCardTextClickListener implements View.OnClickListener {
    public final LiveMeetupChatItemLeftCardView holder;
    public final TextView textView;
    public final Spannable text;

    public LeftCardTextClickListener(LiveMeetupChatItemLeftCardView leftCardView, TextView textView, Spannable str) {
        this.holder = leftCardView;
        this.textView = textView;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        this.holder.expandText(this.textView, this.text);
    }
}
