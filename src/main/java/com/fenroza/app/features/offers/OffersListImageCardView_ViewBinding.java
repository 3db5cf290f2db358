/*
 * Binds the card's view fields. The constructor looks up each id under the given root view, checks
 * the view's type and assigns it to the matching field of the card. ButterKnife.bind in the card's
 * constructor finds this class by its name and passes the card as both target and root. A missing
 * id or a view of another type makes ButterKnife throw with the field name in the message, so the
 * layout and the field types must change together.
 */
package com.fenroza.app.features.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import butterknife.internal.Utils;

public class OffersListImageCardView_ViewBinding implements Unbinder {
    /**
     * Each lookup is independent and no field is read here, so the order of assignments has no
     * effect.
     */
    public OffersListImageCardView_ViewBinding(OffersListImageCardView offersListImageCardView, View view) {
        offersListImageCardView.offerImg = Utils.castView(Utils.findRequiredView(view, R.id.offer_img, "field 'offerImg'"), R.id.offer_img, "field 'offerImg'", ImageView.class);
        // offer_icon must be a CircularImageView, since bindOffer sets its border width and
        // colour.
        offersListImageCardView.offerLogo = Utils.castView(Utils.findRequiredView(view, R.id.offer_icon, "field 'offerLogo'"), R.id.offer_icon, "field 'offerLogo'", CircularImageView.class);
        offersListImageCardView.offerStatus = Utils.castView(Utils.findRequiredView(view, R.id.offer_status, "field 'offerStatus'"), R.id.offer_status, "field 'offerStatus'", TextView.class);
        offersListImageCardView.tickIcon = Utils.castView(Utils.findRequiredView(view, R.id.tick_icon, "field 'tickIcon'"), R.id.tick_icon, "field 'tickIcon'", ImageView.class);
        offersListImageCardView.offerTitle = Utils.castView(Utils.findRequiredView(view, R.id.offer_title, "field 'offerTitle'"), R.id.offer_title, "field 'offerTitle'", TextView.class);
        offersListImageCardView.offerDesc = Utils.castView(Utils.findRequiredView(view, R.id.offer_desc, "field 'offerDesc'"), R.id.offer_desc, "field 'offerDesc'", TextView.class);
        offersListImageCardView.offerMsg = Utils.castView(Utils.findRequiredView(view, R.id.offer_msg, "field 'offerMsg'"), R.id.offer_msg, "field 'offerMsg'", TextView.class);
        offersListImageCardView.viewDetails = Utils.castView(Utils.findRequiredView(view, R.id.view_details, "field 'viewDetails'"), R.id.view_details, "field 'viewDetails'", TextView.class);
        // root_view is the LinearLayout whose background bindOffer recolours and whose enabled
        // state and alpha show the offer state.
        offersListImageCardView.rootView = Utils.castView(Utils.findRequiredView(view, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'", LinearLayout.class);
        // share_offer is a RelativeLayout that serves as the tap target for the share listener.
        offersListImageCardView.shareOffer = Utils.castView(Utils.findRequiredView(view, R.id.share_offer, "field 'shareOffer'"), R.id.share_offer, "field 'shareOffer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
