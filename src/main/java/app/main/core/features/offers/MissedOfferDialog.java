package app.main.core.features.offers;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.offers.OffersDetailsActivity;

/**
 * Popup for an offer that can no longer be claimed: icon, title, message and one action that
 * closes the popup and the offer screen.
 */
public class MissedOfferDialog extends Dialog {
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public TextView secondaryView;
    public Button actionButton;

    public MissedOfferDialog(Context context, OffersDetailsActivity activity) {
        super(context);
        setContentView(R.layout.dialog_missed_offer);
        iconView = findViewById(R.id.missed_offer_icon);
        titleView = findViewById(R.id.missed_offer_title);
        messageView = findViewById(R.id.missed_offer_message);
        secondaryView = findViewById(R.id.missed_offer_secondary);
        actionButton = findViewById(R.id.missed_offer_action);
        actionButton.setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
    }
}
