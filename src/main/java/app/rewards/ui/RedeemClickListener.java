/*
 * Starts redeeming the reward shown on a card. It logs an analytics event, pulses the unlocked
 * layout and queues a redeemReward call; RewardRedeemCallback then applies the result to the same
 * card.
 */
package app.rewards.ui;

import android.view.View;

import com.fenroza.app.features.rewards.RewardCardView;
import com.fenroza.app.network.ServiceManager;

import java.util.Objects;

import app.prefs.AppUtils;

public final class RedeemClickListener implements View.OnClickListener {
    public final RewardCardView card;

    public RedeemClickListener(RewardCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        RewardCardView card = this.card;
        Objects.requireNonNull(card);
        AppUtils.logAmplitudeEvent("Clicked on Redeem");
        AppUtils.animatePulse(card.linearLayoutRewardUnlocked);
        // card.reward must already be set, since its id picks the reward to redeem.
        ServiceManager.apiService.redeemReward(card.reward.getRewardId()).enqueue(new RewardRedeemCallback(card));
    }
}
