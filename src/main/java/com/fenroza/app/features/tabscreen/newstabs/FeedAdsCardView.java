/*
 * A LinearLayout ad card that inflates its layout into itself, binds the ad image and passes image
 * clicks to a FeedAdClickListener built with the card. On each attach to a window it may queue one
 * ad-shown request through ServiceManager. The request goes out only when pendingAdShown is false
 * and adId is non-empty, so both must be set before the card is attached.
 */
package com.fenroza.app.features.tabscreen.newstabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.base.listeners.feed.ads.FeedAdClickListener;
import app.meetups.model.AdModel;
import app.network.interceptor.ApiCallback;
import com.google.gson.Gson;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class FeedAdsCardView extends LinearLayout {
    @BindView(R.id.iv_ad_image)
    public ImageView adImageView;
    public AdModel adData;
    public final Gson adTracker = new Gson();
    public String adTitle = "";
    public String adId = "";

    /**
     * Starts true, so a new card reports nothing on attach until the flag is set to false.
     */
    public boolean pendingAdShown = true;

    public FeedAdsCardView(final Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.ads_cards_view, this);
        // Binding must follow inflation because adImageView lives in the inflated layout; without
        // it the listener call below would hit a null field.
        ButterKnife.bind(this, this);
        adImageView.setOnClickListener(new FeedAdClickListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        /*
        * Reports the ad as shown once, when the flag is cleared and an ad id is set.
        * */
        if (!pendingAdShown) {
            if (!"".equals(adId)) {
                ServiceManager.apiService.adShown(adId).enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(final Object body, final Response response) {
                        // The result is not used.
                    }
                });
                // The flag is reset as soon as the request is queued, not in onSuccess, so
                // re-attaching the card sends no second request whatever the response.
                pendingAdShown = true;
            }
        }
    }
}
