package app.main.core.features.offers;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.offers.ClaimedOffersActivity;
import com.fenroza.app.features.offers.OffersActivity;

/**
 * The "claimed offers" link of the offers screen: opens the user's claimed offers.
 */
public class OffersRedeemListener implements View.OnClickListener {
    private final OffersActivity activity;

    public OffersRedeemListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ClaimedOffersActivity.class));
    }
}
