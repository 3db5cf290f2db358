/*
 * Fills OffersActivity's view fields from a root view; ButterKnife.bind finds and constructs it
 * for that activity. Each statement looks up a required view by id, then casts it to the field's
 * declared type. The layout must therefore contain all ten ids with matching view classes. A
 * missing id or wrong type makes Utils throw IllegalStateException whose message carries the
 * "field '...'" text, and the bind call in onCreate then fails.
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

public class OffersActivity_ViewBinding implements Unbinder {
    public OffersActivity_ViewBinding(OffersActivity offersActivity, View view) {
        // The id goes to both calls because findRequiredView and castView each use it only to name
        // the resource in their error message.
        offersActivity.offersRecyclerView = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_recyclerview, "field 'offersRecyclerView'"), (int) R.id.offers_recyclerview, "field 'offersRecyclerView'", RecyclerView.class);
        offersActivity.backButton = Utils.castView(Utils.findRequiredView(view, (int) R.id.header_back_button, "field 'backButton'"), (int) R.id.header_back_button, "field 'backButton'", ThemeImageView.class);
        offersActivity.headerText = Utils.castView(Utils.findRequiredView(view, (int) R.id.header_text, "field 'headerText'"), (int) R.id.header_text, "field 'headerText'", ThemeTextView.class);
        offersActivity.loadingPage = Utils.castView(Utils.findRequiredView(view, (int) R.id.loading_page, "field 'loadingPage'"), (int) R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        offersActivity.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_swipe_refresh_layout, "field 'swipeRefreshLayout'"), (int) R.id.offers_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        offersActivity.noOffersView = Utils.castView(Utils.findRequiredView(view, (int) R.id.no_offers_view, "field 'noOffersView'"), (int) R.id.no_offers_view, "field 'noOffersView'", LinearLayout.class);
        offersActivity.noOffersGraphic = Utils.castView(Utils.findRequiredView(view, (int) R.id.no_offers_graphic, "field 'noOffersGraphic'"), (int) R.id.no_offers_graphic, "field 'noOffersGraphic'", ImageView.class);
        offersActivity.offerHeaderLl = Utils.castView(Utils.findRequiredView(view, (int) R.id.offer_header, "field 'offerHeaderLl'"), (int) R.id.offer_header, "field 'offerHeaderLl'", LinearLayout.class);
        // offersCount and redemmedOffers are assigned to fields here, unlike in the claimed-offers
        // binding. This lets OffersActivity attach the redeem click listener in onCreate.
        offersActivity.offersCount = Utils.castView(Utils.findRequiredView(view, (int) R.id.offers_count, "field 'offersCount'"), (int) R.id.offers_count, "field 'offersCount'", TextView.class);
        offersActivity.redemmedOffers = Utils.castView(Utils.findRequiredView(view, (int) R.id.redemmed_offers, "field 'redemmedOffers'"), (int) R.id.redemmed_offers, "field 'redemmedOffers'", ThemeTextView.class);
    }

    @CallSuper
    public void unbind() {
        // No references are held, so there is nothing to clear.
    }
}
