/*
 * Click handler that asks a LiveMeetupChatItemRightCardView to expand a message text. The TextView
 * and the full Spannable are fixed at construction and the clicked view is ignored, so the
 * listener can be attached to any view of the card.
 */
package app.meetup.chat.card;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemRightCardView;

public final class RightCardTextClickListener implements View.OnClickListener {
    public final LiveMeetupChatItemRightCardView holder;
    public final TextView textView;
    public final Spannable text;

    public RightCardTextClickListener(LiveMeetupChatItemRightCardView rightCardView, TextView textView, Spannable spannable) {
        this.holder = rightCardView;
        this.textView = textView;
        this.text = spannable;
    }

    @Override
    public final void onClick(View view) {
        this.holder.expandText(this.textView, this.text);
    }
}
