/*
 * Click handler that reports the position captured at construction to
 * LiveMeetupActivity.onChatItemClicked. When the card's context is any other kind of object, the
 * click is ignored.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;

public final class MeetupChatItemOpenClickListener implements View.OnClickListener {
    public final MeetupChatItemCardView view;
    public final int position;

    public MeetupChatItemOpenClickListener(MeetupChatItemCardView cardView, int i) {
        this.view = cardView;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.view.getContext() instanceof LiveMeetupActivity) {
            ((LiveMeetupActivity) this.view.getContext()).onChatItemClicked(this.position);
        }
    }
}
