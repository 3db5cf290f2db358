package com.fenroza.app.features.offers;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class OffersCardView_ViewBinding implements Unbinder {
    public OffersCardView_ViewBinding(OffersCardView offersCardView, View view) {
        // This lookup still runs first, so a view without imageview_offer throws from
        // findRequiredView before the explicit throw.
        ImageView offerImage = Utils.castView(Utils.findRequiredView(view, (int) R.id.imageview_offer, "field 'offerImage'"), (int) R.id.imageview_offer, "field 'offerImage'", ImageView.class);
        // Construction always ends with a NullPointerException.
        throw null;
    }

    @CallSuper
    public void unbind() {
        // No references are held, so there is nothing to clear.
    }
}
