package app.main.core.features.offers;

import android.view.View;

import com.fenroza.app.features.offers.OffersActivity;

/**
 * Header back button of the offers screen: goes back as the system back key does.
 */
public class OffersBackListener implements View.OnClickListener {
    private final OffersActivity activity;

    public OffersBackListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
