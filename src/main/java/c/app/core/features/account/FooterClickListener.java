/*
 * Expands a citizen news list when its footer is clicked: the listener climbs the view tree from
 * the footer to the enclosing card, lifts the card's item limit, removes the footer from the
 * card's adapter and refreshes the card.
 */
package c.app.core.features.account;

import android.view.View;
import android.view.ViewParent;

import com.fenroza.app.features.account.CitizenJournalismCard;
import com.fenroza.app.features.account.CitizenJournalismListFooter;

/**
 * The citizen news card's "See all submissions": the card shows every submission, without the
 * footer.
 */
public class FooterClickListener implements View.OnClickListener {
    private final CitizenJournalismListFooter footer;

    public FooterClickListener(CitizenJournalismListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = footer.getParent();
        // Stops at the first card ancestor; if no card is above the footer, as with a detached
        // footer, the click has no effect.
        while (parent != null && !(parent instanceof CitizenJournalismCard)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            CitizenJournalismCard card = (CitizenJournalismCard) parent;
            card.maxItems = Integer.MAX_VALUE;
            card.adapter.removeFooter(footer);
            card.refresh();
        }
    }
}
