/*
 * Inflates the reward card layout into itself, calls ButterKnife.bind, and wires the redeem, help
 * and copy taps. bindReward stores the reward, shows the card, fills the texts and logos, and then
 * calls updateRewardViews. updateRewardViews chooses between the redeemed card and the participate
 * card and, inside the participate card, between the unlocked and locked layouts. The redeem and
 * help listeners receive the card itself, so they can reach its fields, including reward.
 */
package com.fenroza.app.features.rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Reward;
import app.prefs.AppUtils;
import app.rewards.ui.FeedbackClickListener;
import app.rewards.ui.RedeemClickListener;

import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;

/**
 * The referral reward on the invite screen: locked with the friends still needed, unlocked with a
 * redeem button, or redeemed with its code to copy and a way to report a payment issue.
 */
public class RewardCardView extends FrameLayout {

    public CardView cardViewParticipate;
    public CardView cardViewRedeemed;
    public ProgressBar progressBarReferralCount;
    public LinearLayout linearLayoutRewardUnlocked;
    public LinearLayout linearLayoutRewardLocked;
    public TextView textViewReferralStatus;
    public TextView textViewOfferTitle;
    public TextView textViewUnlockedButton;
    public ConstraintLayout constraintLayoutReferralCount;
    public FrameLayout frameLayoutLogoRedeemed;
    public ImageView imageViewLogo;
    public ImageView imageViewLogoRedeemed;
    public FrameLayout frameLayoutPaytmBadge2;
    public TextView textViewOfferMessage;
    public TextView textViewNeedHelp;
    public TextView textViewOfferExpiry;
    public TextView textViewTerms;
    public TextView textViewTerms2;
    public TextView textViewRedeemedTitle;
    public TextView textViewRedeemedDescription;
    public RelativeLayout relativeLayoutContainer;
    public ImageView imageViewCopyToClipboard;
    public TextView textViewRewardCode;
    public ThemeFrameLayout themeFrameLayoutRewardTitle;

    /**
     * Null until bindReward runs.
     */
    public Reward reward;

    public RewardCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reward_card, this);
        ButterKnife.bind(this);
        textViewUnlockedButton.setOnClickListener(new RedeemClickListener(this));
        textViewNeedHelp.setOnClickListener(new FeedbackClickListener(this));
        imageViewCopyToClipboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is copied from the text view, so it is whatever updateRewardViews last
                // showed for a redeemed reward.
                clipboard.setPrimaryClip(ClipData.newPlainText("reward code", textViewRewardCode.getText()));
                FenrozaApp.showShortToast(getContext(), "Code copied");
            }
        });
    }

    public void bindReward(Reward reward) {
        this.reward = reward;
        setVisibility(VISIBLE);
        textViewOfferTitle.setText(reward.getTitle());
        textViewOfferMessage.setText(reward.getMessage());
        textViewOfferExpiry.setText(reward.getExpiry());
        textViewTerms.setText(reward.getTerms());
        textViewTerms2.setText(reward.getTerms());
        // The title and logo are also set on the redeemed views, so those views are filled
        // whichever state updateRewardViews picks.
        textViewRedeemedTitle.setText(reward.getTitle());
        AppUtils.loadImage(imageViewLogo, reward.getLogo());
        AppUtils.loadImage(imageViewLogoRedeemed, reward.getLogo());
        updateRewardViews(this, reward);
    }

    /** Shows the card's state: locked (friends joined so far), unlocked (redeem), or redeemed (code). */
    public static void updateRewardViews(RewardCardView card, Reward reward) {
        // A reward counts as redeemed exactly when it has a reward transaction. That path returns
        // early and leaves the locked and unlocked views as they were.
        boolean redeemed = reward.getRewardTransaction() != null;
        card.cardViewParticipate.setVisibility(redeemed ? GONE : VISIBLE);
        card.cardViewRedeemed.setVisibility(redeemed ? VISIBLE : GONE);
        if (redeemed) {
            card.textViewRewardCode.setText(reward.getRewardTransaction().getCode());
            card.textViewRedeemedDescription.setText(reward.getRewardTransactionStatus());
            return;
        }
        // The friend count row is shown only while the reward is locked.
        boolean unlocked = reward.isUnlocked();
        card.linearLayoutRewardUnlocked.setVisibility(unlocked ? VISIBLE : GONE);
        card.linearLayoutRewardLocked.setVisibility(unlocked ? GONE : VISIBLE);
        card.constraintLayoutReferralCount.setVisibility(unlocked ? GONE : VISIBLE);
        // Max is set before progress so progress is measured against the required count; 2 of 5
        // fills two fifths and reads "2/5 friends joined". ProgressBar clamps a count above the
        // maximum, so 6 of 5 shows a full bar while the text still reads 6/5.
        card.progressBarReferralCount.setMax(reward.getReferralsRequired());
        card.progressBarReferralCount.setProgress(reward.getReferralCount());
        card.textViewReferralStatus.setText(reward.getReferralCount() + "/" + reward.getReferralsRequired() + " friends joined");
    }
}
