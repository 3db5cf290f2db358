/*
 * Holds a prepared sentence and sets it on the card's participants view whenever the runnable
 * runs.
 */
package app.meetup.detailcard;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * Puts the participants sentence on the card.
 */
public class ParticipantsTextRunnable implements Runnable {
    public final MeetupDetailsCardView cardView;
    public final SpannableStringBuilder text;

    public ParticipantsTextRunnable(MeetupDetailsCardView cardView, SpannableStringBuilder text) {
        this.cardView = cardView;
        this.text = text;
    }

    @Override
    public void run() {
        // BufferType.SPANNABLE keeps the builder's spans and lets them be changed later on the
        // view's text.
        cardView.participantsTv.setText(text, TextView.BufferType.SPANNABLE);
    }
}
