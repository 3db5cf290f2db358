/*
 * Fills ClaimedOffersActivity's view fields from a root view; this is the class ButterKnife.bind
 * constructs for that activity. Each statement finds a required view by id and casts it to the
 * field's type. Utils throws IllegalStateException, with the field description in its message,
 * when the id is missing or the view class differs. The offers_count and redemmed_offers lookups
 * land in local variables rather than activity fields, but they still make both ids mandatory in
 * the layout.
 */
package com.fenroza.app.features.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

public class ClaimedOffersActivity_ViewBinding implements Unbinder {
    public ClaimedOffersActivity_ViewBinding(ClaimedOffersActivity claimedOffersActivity, View view) {
        // The id is passed to both calls because each uses it only in its own error message. The
        // "field '...'" text names the target in that message.
        claimedOffersActivity.offersRecyclerView = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_recyclerview, "field 'offersRecyclerView'"), (int) R.id.offers_recyclerview, "field 'offersRecyclerView'", RecyclerView.class);
        claimedOffersActivity.backButton = Utils.castView(Utils.findRequiredView(view, (int) R.id.header_back_button, "field 'backButton'"), (int) R.id.header_back_button, "field 'backButton'", ThemeImageView.class);
        claimedOffersActivity.headerText = Utils.castView(Utils.findRequiredView(view, (int) R.id.header_text, "field 'headerText'"), (int) R.id.header_text, "field 'headerText'", ThemeTextView.class);
        claimedOffersActivity.loadingPage = Utils.castView(Utils.findRequiredView(view, (int) R.id.loading_page, "field 'loadingPage'"), (int) R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        claimedOffersActivity.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_swipe_refresh_layout, "field 'swipeRefreshLayout'"), (int) R.id.offers_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        claimedOffersActivity.noOffersView = Utils.castView(Utils.findRequiredView(view, (int) R.id.no_offers_view, "field 'noOffersView'"), (int) R.id.no_offers_view, "field 'noOffersView'", LinearLayout.class);
        claimedOffersActivity.noOffersGraphic = Utils.castView(Utils.findRequiredView(view, (int) R.id.no_offers_graphic, "field 'noOffersGraphic'"), (int) R.id.no_offers_graphic, "field 'noOffersGraphic'", ImageView.class);
        claimedOffersActivity.offerHeaderLl = Utils.castView(Utils.findRequiredView(view, (int) R.id.offer_header, "field 'offerHeaderLl'"), (int) R.id.offer_header, "field 'offerHeaderLl'", LinearLayout.class);
        // The binding fails here if the layout lacks offers_count. activity_offers, the layout set
        // by this activity and by OffersActivity, must therefore contain it.
        TextView offersCount = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_count, "field 'offersCount'"), (int) R.id.offers_count, "field 'offersCount'", TextView.class);
        ThemeTextView redemmedOffers = Utils.castView(Utils.findRequiredView(view, (int) R.id.redemmed_offers, "field 'redemmedOffers'"), (int) R.id.redemmed_offers, "field 'redemmedOffers'", ThemeTextView.class);
    }

    @CallSuper
    public void unbind() {
        // No references are held, so there is nothing to clear.
    }
}
