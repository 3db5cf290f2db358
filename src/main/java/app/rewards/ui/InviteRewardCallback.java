package app.rewards.ui;

import app.model.Reward;
import app.network.interceptor.ApiCallback;
import c.q.d.q_2;
import c.q.d.s_2;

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
    public void onResponse(Object obj, Response response) {
        q_2 jsonElement = (q_2) obj;
        // An unsuccessful response is dropped silently here, and onFailure is not overridden, so
        // the user sees no error.
        if (ServiceManager.isSuccessful(jsonElement, response)) {
            s_2 jsonObject = jsonElement.g();
            // invite_text is optional; without it the text view keeps whatever it showed before.
            if (jsonObject.A("invite_text")) {
                String inviteText = jsonObject.p("invite_text").i();
                fragment.textViewInviteText.setText(inviteText);
            }
            Reward reward = BundleUtils.getGson().b(jsonObject.p("reward"), Reward.class);
            // A null reward leaves the card bound to its previous reward instead of clearing it.
            if (reward != null) {
                fragment.rewardCardView.bindReward(reward);
            }
        }
    }
}
