/*
 * Renders one offer as a card and reports when it is shown. bindOffer fills the banner, logo,
 * title, description, status label and message from an Offer, and gives the card one of three
 * looks: claimed, expired, or open to claim. Date strings go through formatDate, which uses the
 * formats bindOffer creates, so bindOffer must run first. Taps on the card and on the share area
 * go to listeners that get this view and the offer. When the card is attached to a window on the
 * offers list screen with an offer bound, it sends an offer-shown request through the network
 * service.
 */
package com.fenroza.app.features.offers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.offers.OfferClickListener;
import app.ui.offers.OfferShownCallback;
import app.ui.offers.ShareOfferClickListener;
import app.image.transform.RoundedBorderTransform;
import app.meetups.model.Offer;
import app.prefs.AppUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.network.ServiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OffersListImageCardView extends LinearLayout {
    /**
     * Both formats are created by bindOffer and are null before its first call, so formatDate
     * needs bindOffer to have run.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat dateTimeFormat;
    @BindView(R.id.offer_desc)
    public TextView offerDesc;
    @BindView(R.id.offer_img)
    public ImageView offerImg;
    @BindView(R.id.offer_icon)
    public CircularImageView offerLogo;
    @BindView(R.id.offer_msg)
    public TextView offerMsg;
    @BindView(R.id.offer_status)
    public TextView offerStatus;
    @BindView(R.id.offer_title)
    public TextView offerTitle;
    /**
     * Its background must be a GradientDrawable, because bindOffer casts it to recolour it; its
     * enabled state and alpha also mark the offer state.
     */
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.share_offer)
    public RelativeLayout shareOffer;
    @BindView(R.id.tick_icon)
    public ImageView tickIcon;
    @BindView(R.id.view_details)
    public TextView viewDetails;

    /**
     * Only the value "OffersListActivity" makes onAttachedToWindow send the offer-shown request.
     */
    public String callingScreen;
    /**
     * Set by bindOffer; while it is null, onAttachedToWindow sends nothing.
     */
    public Offer offerData;

    public OffersListImageCardView(Context baseContext, boolean canShowShare, String callingScreen) {
        super(baseContext);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.offer_image_list_card, this);
        ButterKnife.bind(inflate, inflate);
        this.callingScreen = callingScreen;
    }

    public void bindOffer(Offer offer) {
        this.offerData = offer;
        RoundedBorderTransform.Corner corner;
        new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
        // Both formats use the default locale, so month names and AM/PM markers follow the device
        // language.
        this.dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        this.dateTimeFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
        corner = RoundedBorderTransform.Corner.TOP;
        GradientDrawable gradientDrawable = (GradientDrawable) this.rootView.getBackground();
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        gradientDrawable.setColor(Color.parseColor(offer.getOfferBgColor()));
        // The banner loads only when a URL is present. It loads as a bitmap, is center-cropped,
        // then passes through RoundedBorderTransform with 8 dp and 1 dp converted to pixels and
        // the TOP corner chosen above.
        if (!TextUtils.isEmpty(offer.getOfferBannerImg())) {
            ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asBitmap().load(offer.getOfferBannerImg()).centerCrop()).apply(new RequestOptions().transform(new RoundedBorderTransform(AppUtils.dpToPxContext(getContext(), 8), AppUtils.dpToPxContext(getContext(), 1), corner))).into(this.offerImg);
        }
        // Gives the round logo a white border 2 dp wide before its image loads.
        this.offerLogo.setBorderWidth(AppUtils.dpToPx(getContext().getResources(), 2));
        this.offerLogo.setBorderColor(getContext().getResources().getColor(R.color.white));
        AppUtils.loadImageDefault(this.offerLogo, offer.getOfferLogo());
        this.offerTitle.setText(offer.getOfferTitle());
        this.offerDesc.setText(offer.getOfferDesc());
        // The date alone, as month abbreviation, day and year; it is shown only for an unredeemed
        // offer that has no expiry message.
        String format = formatDate(offer.getOfferEndDate(), false);
            // A claimed offer stays enabled at full opacity and shows View details. If it has also
            // expired, it is dimmed to 60% and shows the tick instead of View details, but stays
            // enabled.
            if (offer.isRedeemed()) {
                // With no redeemed date the message reads "Claimed on " followed by nothing, and
                // no parsing is tried.
                String redeemedOn = !TextUtils.isEmpty(offer.getRedeemedDate()) ? formatDate(offer.getRedeemedDate(), true) : "";
                this.offerStatus.setPadding(0, 0, 0, 0);
                this.offerMsg.setText(Html.fromHtml("Claimed on " + redeemedOn));
                this.offerStatus.setGravity(Gravity.START);
                this.offerStatus.setText(getContext().getString(R.string.claimed));
                this.rootView.setEnabled(true);
                this.rootView.setAlpha(1.0f);
                this.tickIcon.setVisibility(GONE);
                this.viewDetails.setVisibility(VISIBLE);
                if (offer.isExpired()) {
                    this.rootView.setAlpha(0.6f);
                    this.tickIcon.setVisibility(VISIBLE);
                    this.viewDetails.setVisibility(GONE);
                }
            } else {
                // An expiry message from the offer replaces the default "Valid till" text built
                // from the end date.
                if (TextUtils.isEmpty(offer.getOfferExpMsg())) {
                    this.offerMsg.setText(Html.fromHtml("Valid till " + format));
                } else {
                    this.offerMsg.setText(offer.getOfferExpMsg());
                }
                this.tickIcon.setVisibility(GONE);
                // An expired, unclaimed offer is dimmed and labelled expired. It is also disabled,
                // so Android does not deliver taps to the click listener set below.
                if (offer.isExpired()) {
                    this.rootView.setAlpha(0.6f);
                    this.tickIcon.setVisibility(VISIBLE);
                    this.viewDetails.setVisibility(GONE);
                    this.offerStatus.setPadding(0, 0, 0, 0);
                    this.offerStatus.setGravity(Gravity.START);
                    this.offerStatus.setText(getContext().getString(R.string.expired));
                    this.rootView.setEnabled(false);
                } else {
                    this.rootView.setAlpha(1.0f);
                    this.viewDetails.setVisibility(VISIBLE);
                    this.offerStatus.setGravity(1);
                    this.offerStatus.setText(getContext().getString(R.string.get_this));
                    this.rootView.setEnabled(true);
                }
            }
        // Listeners are set again on every bind, replacing the previous ones, so a reused card
        // acts on the offer it now shows.
        this.rootView.setOnClickListener(new OfferClickListener(this, offer));
        this.shareOffer.setOnClickListener(new ShareOfferClickListener(this, offer));
    }

    /**
     * Parses dateText as UTC through AppUtils and prints it in a local format. withTime adds
     * hours, minutes and AM/PM; redeemed dates use it, while end dates show the date alone.
     */
    public final String formatDate(String dateText, boolean withTime) {
        Date parseUtcDate = AppUtils.parseUtcDate(dateText);
        Date date = new Date();
        return withTime ? this.dateTimeFormat.format(parseUtcDate) : this.dateFormat.format(parseUtcDate);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach to a window, not once per bind, so a card attached again sends
        // another request.
        if (this.callingScreen.equals("OffersListActivity")) {
            Offer offer = this.offerData;
            if (offer != null) {
                String offerName = offer.getOfferName();
                int offerId = this.offerData.getOfferId();
                // The offer id is sent as a string, and OfferShownCallback gets this view to
                // handle the reply.
                ServiceManager.api.sendCurrentOfferShown(String.valueOf(offerId)).enqueue(new OfferShownCallback(this));
            }
        }
    }
}
