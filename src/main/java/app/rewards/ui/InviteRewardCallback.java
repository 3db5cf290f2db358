/*
 * Fills the invite screen from an API response. On a successful response it copies invite_text
 * into the fragment's text view when the key is present, and binds the reward card when a reward
 * object parses.
 */
package app.rewards.ui;

import app.model.Reward;
import app.network.interceptor.ApiCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.rewards.InviteFragment;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

import helpers.BundleUtils;

public class InviteRewardCallback extends ApiCallback {

    public final InviteFragment fragment;

    public InviteRewardCallback(InviteFragment invite) {
        fragment = invite;
    }

    @Override
    public void onSuccess(Object obj, Response response) {
        JsonElement jsonElement = (JsonElement) obj;
        // An unsuccessful response leaves both views as they were.
        if (ServiceManager.isSuccessful(jsonElement, response)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("invite_text")) {
                String inviteText = jsonObject.get("invite_text").getAsString();
                fragment.textViewInviteText.setText(inviteText);
            }
            // Gson returns null for a missing reward key or a JSON null, and in that case the card
            // is not bound.
            Reward reward = BundleUtils.getGson().fromJson(jsonObject.get("reward"), Reward.class);
            if (reward != null) {
                fragment.rewardCardView.bindReward(reward);
            }
        }
    }
}
