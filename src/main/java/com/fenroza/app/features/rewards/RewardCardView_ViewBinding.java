/*
 * Fills a reward card view's widget fields from an inflated layout. The constructor looks up each
 * required view by its id in `source` with ButterKnife's `Utils.findRequiredView`, casts it with
 * `Utils.castView` to the type the field expects, and assigns it to `target`. Both helpers throw
 * `IllegalStateException` when an id is missing or has the wrong type, using the quoted field
 * description in the message. The layout passed in must therefore contain every id listed here.
 */
package com.fenroza.app.features.rewards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;

import butterknife.internal.Utils;

/**
 * Holds no state of its own; all work happens in the constructor, which writes straight into the
 * target's fields.
 */
public class RewardCardView_ViewBinding implements Unbinder {
    /**
     * Lookups run top to bottom. If one fails, the fields assigned before it stay set and those
     * after it are never assigned.
     */
    public RewardCardView_ViewBinding(RewardCardView target, View source) {
        // The third argument to each call only labels the field in the error message; the cast
        // target class is what decides success.
        target.cardViewParticipate = Utils.castView(Utils.findRequiredView(source, R.id.cardview_participate, "field 'cardViewParticipate'"), R.id.cardview_participate, "field 'cardViewParticipate'", CardView.class);
        target.cardViewRedeemed = Utils.castView(Utils.findRequiredView(source, R.id.cardview_redeemed, "field 'cardViewRedeemed'"), R.id.cardview_redeemed, "field 'cardViewRedeemed'", CardView.class);
        target.progressBarReferralCount = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar_referral_count, "field 'progressBarReferralCount'"), R.id.progress_bar_referral_count, "field 'progressBarReferralCount'", ProgressBar.class);
        target.linearLayoutRewardUnlocked = Utils.castView(Utils.findRequiredView(source, R.id.linearLayout_unlocked, "field 'linearLayoutRewardUnlocked'"), R.id.linearLayout_unlocked, "field 'linearLayoutRewardUnlocked'", LinearLayout.class);
        target.linearLayoutRewardLocked = Utils.castView(Utils.findRequiredView(source, R.id.linearLayout_locked, "field 'linearLayoutRewardLocked'"), R.id.linearLayout_locked, "field 'linearLayoutRewardLocked'", LinearLayout.class);
        target.textViewReferralStatus = Utils.castView(Utils.findRequiredView(source, R.id.textview_referral_status, "field 'textViewReferralStatus'"), R.id.textview_referral_status, "field 'textViewReferralStatus'", TextView.class);
        target.textViewOfferTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_offer_title, "field 'textViewOfferTitle'"), R.id.textview_offer_title, "field 'textViewOfferTitle'", TextView.class);
        target.textViewUnlockedButton = Utils.castView(Utils.findRequiredView(source, R.id.textview_unlocked, "field 'textViewUnlockedButton'"), R.id.textview_unlocked, "field 'textViewUnlockedButton'", TextView.class);
        TextView lockedButton = Utils.castView(Utils.findRequiredView(source, R.id.textview_locked, "field 'textViewlockedButton'"), R.id.textview_locked, "field 'textViewlockedButton'", TextView.class);
        // The id names an included layout, so the root of that included layout must be a
        // `ConstraintLayout` or the cast throws.
        target.constraintLayoutReferralCount = Utils.castView(Utils.findRequiredView(source, R.id.include_layout_referral_count, "field 'constraintLayoutReferralCount'"), R.id.include_layout_referral_count, "field 'constraintLayoutReferralCount'", ConstraintLayout.class);
        target.frameLayoutLogoRedeemed = Utils.castView(Utils.findRequiredView(source, R.id.framelayout_logo_redeemed, "field 'frameLayoutLogoRedeemed'"), R.id.framelayout_logo_redeemed, "field 'frameLayoutLogoRedeemed'", FrameLayout.class);
        target.imageViewLogo = Utils.castView(Utils.findRequiredView(source, R.id.imageview_logo, "field 'imageViewLogo'"), R.id.imageview_logo, "field 'imageViewLogo'", ImageView.class);
        target.imageViewLogoRedeemed = Utils.castView(Utils.findRequiredView(source, R.id.imageview_logo_redeemed, "field 'imageViewLogoRedeemed'"), R.id.imageview_logo_redeemed, "field 'imageViewLogoRedeemed'", ImageView.class);
        // The field name and the id differ, so a search by either name alone will not find the
        // other.
        target.frameLayoutPaytmBadge2 = Utils.castView(Utils.findRequiredView(source, R.id.framelayout_badge, "field 'frameLayoutPaytmBadge2'"), R.id.framelayout_badge, "field 'frameLayoutPaytmBadge2'", FrameLayout.class);
        target.textViewOfferMessage = Utils.castView(Utils.findRequiredView(source, R.id.textview_offer_message, "field 'textViewOfferMessage'"), R.id.textview_offer_message, "field 'textViewOfferMessage'", TextView.class);
        target.textViewNeedHelp = Utils.castView(Utils.findRequiredView(source, R.id.textview_need_help, "field 'textViewNeedHelp'"), R.id.textview_need_help, "field 'textViewNeedHelp'", TextView.class);
        target.textViewOfferExpiry = Utils.castView(Utils.findRequiredView(source, R.id.textview_offer_expiry, "field 'textViewOfferExpiry'"), R.id.textview_offer_expiry, "field 'textViewOfferExpiry'", TextView.class);
        // Two terms views are bound from separate ids. Both must exist in the layout even if only
        // one is shown at a time.
        target.textViewTerms = Utils.castView(Utils.findRequiredView(source, R.id.textView_terms_of_use, "field 'textViewTerms'"), R.id.textView_terms_of_use, "field 'textViewTerms'", TextView.class);
        target.textViewTerms2 = Utils.castView(Utils.findRequiredView(source, R.id.textView_terms_of_use_2, "field 'textViewTerms2'"), R.id.textView_terms_of_use_2, "field 'textViewTerms2'", TextView.class);
        target.textViewRedeemedTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_redeem_title, "field 'textViewRedeemedTitle'"), R.id.textview_redeem_title, "field 'textViewRedeemedTitle'", TextView.class);
        target.textViewRedeemedDescription = Utils.castView(Utils.findRequiredView(source, R.id.textView_redeem_description, "field 'textViewRedeemedDescription'"), R.id.textView_redeem_description, "field 'textViewRedeemedDescription'", TextView.class);
        target.relativeLayoutContainer = Utils.castView(Utils.findRequiredView(source, R.id.relativelayout_container, "field 'relativeLayoutContainer'"), R.id.relativelayout_container, "field 'relativeLayoutContainer'", RelativeLayout.class);
        target.imageViewCopyToClipboard = Utils.castView(Utils.findRequiredView(source, R.id.imageview_copy_to_clipboard, "field 'imageViewCopyToClipboard'"), R.id.imageview_copy_to_clipboard, "field 'imageViewCopyToClipboard'", ImageView.class);
        target.textViewRewardCode = Utils.castView(Utils.findRequiredView(source, R.id.textview_reward_code, "field 'textViewRewardCode'"), R.id.textview_reward_code, "field 'textViewRewardCode'", TextView.class);
        // The title container must be the app's own `ThemeFrameLayout` subclass; a plain
        // `FrameLayout` under this id fails the cast.
        target.themeFrameLayoutRewardTitle = Utils.castView(Utils.findRequiredView(source, R.id.framelayout_reward_title, "field 'themeFrameLayoutRewardTitle'"), R.id.framelayout_reward_title, "field 'themeFrameLayoutRewardTitle'", ThemeFrameLayout.class);
    }

    /**
     * Nothing here clears the target's fields. After unbinding, the view references remain on the
     * card until it replaces or drops them.
     */
    public void unbind() {
    }
}
