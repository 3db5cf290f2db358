package com.fenroza.app.features.offers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Older offer card; only its image is bound (imageview_offer), see OffersCardView_ViewBinding.
 */
public class OffersCardView extends LinearLayout {
    public ImageView offerImage;

    public OffersCardView(Context context) {
        super(context);
    }
}
