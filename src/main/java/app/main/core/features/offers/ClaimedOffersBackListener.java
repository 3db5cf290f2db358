package app.main.core.features.offers;

import android.view.View;

import com.fenroza.app.features.offers.ClaimedOffersActivity;

/**
 * Header back button of the claimed-offers screen: goes back as the system back key does.
 */
public class ClaimedOffersBackListener implements View.OnClickListener {
    private final ClaimedOffersActivity activity;

    public ClaimedOffersBackListener(ClaimedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
