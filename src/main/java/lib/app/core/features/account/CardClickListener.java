package lib.app.core.features.account;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.account.CitizenJournalismListItemCard;

import c.app.core.features.account.HeaderClickListener;

/**
 * A tap on a citizen news submission: a published one opens as an article; one still under review
 * or turned down opens in the form, to be edited and sent again.
 */
public class CardClickListener implements View.OnClickListener {
    private final CitizenJournalismListItemCard card;

    public CardClickListener(CitizenJournalismListItemCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.presenter == null) {
            return;
        }
        String postId = String.valueOf(card.presenter.getId());
        if (card.submissionStatusContainer.getVisibility() == View.VISIBLE) {
            HeaderClickListener.openSubmitNews(card.getContext(), postId);
        } else {
            Intent intent = new Intent().setClassName(card.getContext(), "com.fenroza.app.features.posts.details.NewsDetailsActivity");
            intent.putExtra("argPostId", postId);
            card.getContext().startActivity(intent);
        }
    }
}
