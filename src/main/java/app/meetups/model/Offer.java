/*
 * Read-only holder for one partner offer, filled by Gson from the offer_* keys plus the redemption
 * and expiry fields. Only the background-colour getter adds logic; every other getter returns its
 * field unchanged.
 */
package app.meetups.model;

import com.google.gson.annotations.SerializedName;

/**
 * One offer of the community's partners, as the offers endpoints answer it.
 */
public class Offer {
    @SerializedName("offer_id")
    private int offerId;
    @SerializedName("offer_name")
    private String offerName;
    @SerializedName("offer_title")
    private String offerTitle;
    @SerializedName("offer_desc")
    private String offerDesc;
    @SerializedName("offer_logo")
    private String offerLogo;
    @SerializedName("offer_banner_img")
    private String offerBannerImg;
    /**
     * An empty string also falls back, so "" gives "#FFFFFF". A malformed colour string is passed
     * through as it came.
     */
    @SerializedName("offer_bg_color")
    private String offerBgColor;
    /**
     * The end date, expiry message and redeemed date stay strings exactly as sent; nothing here
     * parses them.
     */
    @SerializedName("offer_end_date")
    private String offerEndDate;
    @SerializedName("offer_exp_msg")
    private String offerExpMsg;
    @SerializedName("redeemed_date")
    private String redeemedDate;
    /**
     * Redeemed and expired are separate server flags that default to false when absent, so one
     * offer can report both at once.
     */
    @SerializedName("is_redeemed")
    private boolean redeemed;
    @SerializedName("is_expired")
    private boolean expired;

    public int getOfferId() { return offerId; }
    public String getOfferName() { return offerName; }
    public String getOfferTitle() { return offerTitle; }
    public String getOfferDesc() { return offerDesc; }
    public String getOfferLogo() { return offerLogo; }
    public String getOfferBannerImg() { return offerBannerImg; }
    /** The card's colour; white when the offer names none. */
    public String getOfferBgColor() { return offerBgColor == null || offerBgColor.isEmpty() ? "#FFFFFF" : offerBgColor; }
    public String getOfferEndDate() { return offerEndDate; }
    public String getOfferExpMsg() { return offerExpMsg; }
    public String getRedeemedDate() { return redeemedDate; }
    public boolean isRedeemed() { return redeemed; }
    public boolean isExpired() { return expired; }
}
