/*
 * Shows one offer's details, sliding in from the bottom over a backdrop colour. onCreate binds the
 * views and styles the window. It then takes the offer's identity either from a deep-link path
 * (the slug) or from intent extras (numeric id, colour, link, redeem type). The redeem type picks
 * the swipe button's end icon. The identity picks the API calls: the "offer shown" report goes out
 * only for deep links, while the details request always goes out and its result reaches
 * OfferDetailsCallback. The activity also serves as the swipe button's listener.
 */
package com.fenroza.app.features.offers;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.features.offers.MissedOfferDialog;
import app.main.core.features.offers.OfferDetailsCallback;
import app.main.core.features.offers.OfferShownCallback;
import app.drawer.SwipeBackActivity;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SwipeButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;

public class OffersDetailsActivity extends SwipeBackActivity implements SwipeButton.SwipeListener {
    /**
     * Stays 0 when no "offer_id" extra is given; a value of 0 or less makes the shown report fall
     * back to the slug.
     */
    public int offerId;
    public String offerSlug;
    public String offerBgColor;
    public String offerLink;
    /**
     * Defaults to "", but becomes null when extras exist without a "redeem_type" key, since
     * Bundle.getString returns null then; the checks below treat both as a link.
     */
    public String redeemType = "";

    @BindView(R.id.offer_title)
    public TextView offerTitle;

    @BindView(R.id.description)
    public WebView offerDesc;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.swipe_btn)
    public SwipeButton swipeButton;

    @BindView(R.id.cardview_offer)
    public LinearLayout offersLinearLayout;

    @BindView(R.id.share_offer)
    public ImageView shareOffer;


    @BindView(R.id.loader_view)
    public LoadingPage mainLoader;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_details);
        ButterKnife.bind(this, getWindow().getDecorView());

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.backdrop_background, null)));
        // The second argument 0 means no exit animation for the activity left behind.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        // Forcing not-fullscreen and clearing FLAG_FULLSCREEN keeps the status bar visible over
        // this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Clearing the translucent flag and adding system-bar drawing lets the window paint the
        // status bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Deep links carry the offer slug as the last path segment; without data this throws and is ignored.
        try {
            String url = getIntent().getData().getPath().toString();
            // Example: path "/offers/summer-sale" splits into "", "offers", "summer-sale", giving
            // slug "summer-sale". "/offers/" gives "offers", since trailing empty parts are
            // dropped. "/" splits into an empty array, which the length check skips.
            String[] params = url.split("/");
            if (params != null && params.length > 0) {
                offerSlug = params[params.length - 1];
            }
            // Set whenever the intent has data with a non-null path, even when no slug was found.
            isDeepLink = true;
        } catch (NullPointerException e) {
        }

        if (getIntent().getExtras() != null) {
            offerId = getIntent().getExtras().getInt("offer_id", 0);
            offerBgColor = getIntent().getExtras().getString("offer_bg_color");
            offerLink = getIntent().getExtras().getString("offer_link");
            redeemType = getIntent().getExtras().getString("redeem_type");
            // getBoolean returns false for an absent key, so openOffers is set only by a true
            // extra.
            if (getIntent().getExtras().getBoolean("is_launched_from_notification")) {
                openOffers = true;
            }

        }


        // Example: "code" matches CODE case-insensitively and shows the copy icon, and
        // "CONTACT_NUMBER" shows the call icon. Empty, null or any other value shows the link
        // icon.
        if (TextUtils.isEmpty(redeemType)) {
            swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_LINK_DRAWABLE);
        } else if (redeemType.equalsIgnoreCase("CODE")) {
            swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_COPY_DRAWABLE);
        } else if (redeemType.equalsIgnoreCase("CONTACT_NUMBER")) {
            swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_CALL_DRAWABLE);
        } else {
            swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_LINK_DRAWABLE);
        }

        swipeView.setScrollChild(scrollView);
        if (!isDeepLink) swipeButton.setTintColor(offerBgColor);
        swipeButton.setSwipeListner(this);
        // A Retrofit Call sends nothing until enqueued, so building it on every launch only issues
        // the request in the deep-link branch below. Example: offerId 0 with slug "summer-sale"
        // replaces the "0" call with a slug call.
        Call<com.google.gson.JsonElement> callShown = ServiceManager.api.sendCurrentOfferShown(String.valueOf(offerId));
        if (offerId <= 0 && !TextUtils.isEmpty(offerSlug))
            callShown = ServiceManager.api.sendCurrentOfferShown(offerSlug);
        if (isDeepLink) {
            callShown.enqueue(new OfferShownCallback(this));

        }

        // For a deep link with a slug, the shared-details endpoint is queried by slug. Otherwise
        // details are requested by offerId, which is 0 when no "offer_id" extra was supplied.
        Call<com.google.gson.JsonElement> callOffersDetails = ServiceManager.api.getOfferDetails(offerId);
        if (isDeepLink && !TextUtils.isEmpty(offerSlug))
            callOffersDetails = ServiceManager.api.getOfferDetailsShared(offerSlug);
        callOffersDetails.enqueue(new OfferDetailsCallback(this));
    }

    /**
     * Static and given the activity explicitly. The message comes from the get_offer_popup_msg
     * string resource, while the title and button text are literal, and the secondary view is
     * hidden before showing.
     */
    public static void showMissedOfferDialog(OffersDetailsActivity offersDetailsActivity) {
        MissedOfferDialog dialog = new MissedOfferDialog(offersDetailsActivity, offersDetailsActivity);
        dialog.iconView.setImageResource(R.drawable.offer_notif_icon);
        dialog.secondaryView.setVisibility(View.GONE);
        dialog.titleView.setText("Just missed the bus!");
        String message = offersDetailsActivity.getResources().getString(R.string.get_offer_popup_msg);
        dialog.messageView.setText(message);
        dialog.actionButton.setText("Okay");
        dialog.show();
    }


}
