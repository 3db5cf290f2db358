/*
 * Passes each tap on the checkout button to the activity's showCheckoutDialog; this listener sends
 * no request itself.
 */
package app.core.base.place.checkin;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * "Check out": asks to confirm before checking out.
 */
public class CheckoutClickListener implements View.OnClickListener {
    public final BusinessPlaceActivity activity;

    public CheckoutClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCheckoutDialog();
    }
}
