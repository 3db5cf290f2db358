/*
 * Applies the server's redeem result to a reward card. On success it parses the returned
 * transaction, stores it and its status on the card's reward, refreshes the card views and then
 * runs a flip animation. An unsuccessful response and a transport failure both show the same
 * toast.
 */
package app.rewards.ui;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.model.RewardTransaction;
import app.network.interceptor.ApiCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.rewards.RewardCardView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

import helpers.BundleUtils;

public class RewardRedeemCallback extends ApiCallback {

    public final RewardCardView card;

    public RewardRedeemCallback(RewardCardView rewardCardView) {
        this.card = rewardCardView;
    }

    @Override
    public void onSuccess(Object obj, Response response) {
        JsonElement jsonElement = (JsonElement) obj;
        if (ServiceManager.isSuccessful(jsonElement, response)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The transaction object is parsed with the shared Gson instance from BundleUtils.
            RewardTransaction rewardTransaction = BundleUtils.getGson().fromJson(jsonObject.get("transaction"), RewardTransaction.class);
            card.reward.setRewardTransaction(rewardTransaction);
            card.reward.setRewardTransactionStatus(rewardTransaction.getTransactionStatus());
            // The card's views already show the new transaction state before the flip begins.
            RewardCardView.updateRewardViews(card, card.reward);
            // Flip effect: shrink horizontally, the listener then expands the card again
            ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(card.relativeLayoutContainer, "scaleX", 1f, 0f);
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(card.relativeLayoutContainer, "scaleX", 0f, 1f);
            // Each half takes 450 ms, so the full flip lasts about 900 ms; the shrink decelerates,
            // and the expand accelerates then decelerates.
            hideAnimation.setDuration(450);
            showAnimation.setDuration(450);
            hideAnimation.setInterpolator(new DecelerateInterpolator());
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // The expand half is not started here; it only runs through this listener, which is
            // given this callback and showAnimation.
            hideAnimation.addListener(new RedeemFlipAnimatorListener(this, showAnimation));
            hideAnimation.start();
        } else {
            FenrozaApp.showToast(card.getContext(), "Something went wrong!");
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // A network or conversion failure leaves the reward unchanged and only shows the generic
        // toast.
        FenrozaApp.showToast(card.getContext(), "Something went wrong!");
    }
}
