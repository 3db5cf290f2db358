/*
 * Checks the invite screen's referral reward from load to redeem. The signed-in user has a
 * referral code, two users name that user in referred_by, and one reward needs two referrals. The
 * fragment is hosted in a bare FragmentActivity. The invite text must carry the code and the
 * reward card must show as unlocked. Pressing the card's button must write a reward transaction
 * whose code the card then displays.
 */
package com.fenroza.app.features.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InviteFragmentTest extends ServerTest {

    /**
     * Gson's parseString reads leniently, so the unquoted names and single-quoted strings in the
     * seed text parse.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void twoFriendsUnlockTheRewardAndRedeemingShowsItsCode() throws Exception {
        server.table("users").add(json("{id:'1',first_name:'Asha',referral_code:'ASHA01'}"));
        // The two referred users meet referrals_required of 2, which is why the card is expected
        // to show as unlocked.
        server.table("users").add(json("{id:'2',first_name:'Ravi',referred_by:'1'}"));
        server.table("users").add(json("{id:'3',first_name:'Mina',referred_by:'1'}"));
        server.table("rewards").add(json("{id:'r1',title:'Coffee voucher',message:'Invite 2 friends',terms:'One per user',referrals_required:2}"));
        UserPrefs.editor.putString("id", "1").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InviteFragment invite = new InviteFragment();
        // commitNow attaches the fragment at once, so its views exist before settle() and the
        // checks that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invite).commitNow();
        settle();

        assertTrue(invite.textViewInviteText.getText().toString().contains("ASHA01"));
        RewardCardView card = invite.rewardCardView;
        assertEquals("Coffee voucher", card.textViewOfferTitle.getText().toString());
        assertEquals(View.VISIBLE, card.linearLayoutRewardUnlocked.getVisibility());

        card.textViewUnlockedButton.performClick();
        settle();

        JsonObject transaction = server.table("reward_transactions").get(0);
        assertEquals("r1", transaction.get("reward_id").getAsString());
        assertEquals(View.VISIBLE, card.cardViewRedeemed.getVisibility());
        // The code is read from the stored transaction rather than fixed, because the seed gives
        // none and the server side creates it.
        assertEquals(transaction.get("code").getAsString(), card.textViewRewardCode.getText().toString());
    }
}
