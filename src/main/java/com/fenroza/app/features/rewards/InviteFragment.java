/*
 * Builds the invite screen's view, wires the close and share taps, and requests the current user's
 * invite details as soon as the view is created. The response goes to InviteRewardCallback, which
 * is given this fragment and so can reach textViewInviteText and rewardCardView.
 */
package com.fenroza.app.features.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.UserPrefs;
import app.rewards.ui.InviteCloseListener;
import app.rewards.ui.InviteRewardCallback;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

/** Invite friends: the user's invite text to share and the referral reward it earns. */
public class InviteFragment extends Fragment {

    public TextView textViewInviteText;
    public RewardCardView rewardCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        textViewInviteText = view.findViewById(R.id.textview_invite_text);
        rewardCardView = view.findViewById(R.id.reward_card);
        // Closing is handed to InviteCloseListener with this fragment.
        view.findViewById(R.id.imageview_close).setOnClickListener(new InviteCloseListener(this));
        view.findViewById(R.id.textview_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceManager.shareInvite(getActivity());
            }
        });
        // The request is sent every time the view is created, so a recreated view fetches the
        // details again.
        ServiceManager.api.getInviteDetails(UserPrefs.getUserId()).enqueue(new InviteRewardCallback(this));
        return view;
    }
}
