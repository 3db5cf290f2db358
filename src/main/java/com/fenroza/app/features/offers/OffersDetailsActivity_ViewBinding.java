/*
 * Fills OffersDetailsActivity's seven view fields from a root view when ButterKnife.bind
 * constructs it for that activity. Each statement finds a required view by id and casts it to the
 * field's type. The activity_offers_details layout must therefore provide every id with a matching
 * view class. Otherwise Utils throws IllegalStateException naming the field, and the bind call in
 * onCreate fails.
 */
package com.fenroza.app.features.offers;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SwipeButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public class OffersDetailsActivity_ViewBinding implements Unbinder {
    public OffersDetailsActivity_ViewBinding(OffersDetailsActivity offersDetailsActivity, View view) {
        offersDetailsActivity.offerTitle = Utils.castView(Utils.findRequiredView(view, (int) R.id.offer_title, "field 'offerTitle'"), (int) R.id.offer_title, "field 'offerTitle'", TextView.class);
        // The description view must be a WebView; castView checks the class before the field is
        // assigned.
        offersDetailsActivity.offerDesc = Utils.castView(Utils.findRequiredView(view, (int) R.id.description, "field 'offerDesc'"), (int) R.id.description, "field 'offerDesc'", WebView.class);
        offersDetailsActivity.scrollView = Utils.castView(Utils.findRequiredView(view, (int) R.id.scroll_view, "field 'scrollView'"), (int) R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        offersDetailsActivity.swipeButton = Utils.castView(Utils.findRequiredView(view, (int) R.id.swipe_btn, "field 'swipeButton'"), (int) R.id.swipe_btn, "field 'swipeButton'", SwipeButton.class);
        offersDetailsActivity.offersLinearLayout = Utils.castView(Utils.findRequiredView(view, (int) R.id.cardview_offer, "field 'offersLinearLayout'"), (int) R.id.cardview_offer, "field 'offersLinearLayout'", LinearLayout.class);
        offersDetailsActivity.shareOffer = Utils.castView(Utils.findRequiredView(view, (int) R.id.share_offer, "field 'shareOffer'"), (int) R.id.share_offer, "field 'shareOffer'", ImageView.class);
        offersDetailsActivity.mainLoader = Utils.castView(Utils.findRequiredView(view, (int) R.id.loader_view, "field 'mainLoader'"), (int) R.id.loader_view, "field 'mainLoader'", LoadingPage.class);
    }

    @CallSuper
    public void unbind() {
        // No references are held, so there is nothing to clear.
    }
}
