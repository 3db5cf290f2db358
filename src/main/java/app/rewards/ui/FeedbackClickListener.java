/*
 * When tapped, opens UserFeedbackActivity from a reward card's context, with the extra
 * FEEDBACK_INTENT set to PAYMENT_ISSUE.
 */
package app.rewards.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.rewards.RewardCardView;

import java.util.Objects;

public final class FeedbackClickListener implements View.OnClickListener {
    public final RewardCardView card;

    public FeedbackClickListener(RewardCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // The card only supplies the Context; requireNonNull makes a null card fail at once with
        // NullPointerException.
        FrameLayout card = this.card;
        Objects.requireNonNull(card);
        Intent intent = new Intent(card.getContext(), UserFeedbackActivity.class);
        intent.putExtra("FEEDBACK_INTENT", "PAYMENT_ISSUE");
        card.getContext().startActivity(intent);
    }
}
