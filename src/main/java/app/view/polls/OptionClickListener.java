/*
 * Climbs from the tapped option row to the poll card that holds it and passes both to the card's
 * option listener, which PollsAdapter sets to its vote step when it binds the card.
 */
package app.view.polls;

import android.view.View;
import android.view.ViewParent;

import com.fenroza.app.features.polls.PollsCardView;

/** A tap on an option of a poll card: the card's listener votes for it. */
public class OptionClickListener implements View.OnClickListener {
    public final PollsCardView.OpinionView opinionView;

    public OptionClickListener(PollsCardView.OpinionView opinionView) {
        this.opinionView = opinionView;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = opinionView.getParent();
        // The row sits inside the card's opinions layout, not directly in the card, so the loop
        // climbs until it reaches a PollsCardView; if it reaches the top first, parent ends as
        // null and nothing happens.
        while (parent != null && !(parent instanceof PollsCardView)) {
            parent = parent.getParent();
        }
        PollsCardView card = (PollsCardView) parent;
        if (card != null && card.optionListener != null) {
            card.optionListener.onOptionSelected(card, opinionView);
        }
    }
}
