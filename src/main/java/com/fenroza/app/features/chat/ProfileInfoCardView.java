/*
 * Shows a card asking the user to fill in one profile detail such as college, hometown or
 * workplace. The constructor inflates the layout, binds the views and tints the button background.
 * bindData stores the "info" string in groupType, and that one value then picks the title,
 * description, button label, icon and the screen a tap opens. bindData must run with an "info" key
 * before the card is tapped, since onClick switches on groupType.
 */
package com.fenroza.app.features.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import common.config.FeatureFlags;

public class ProfileInfoCardView extends LinearLayout implements View.OnClickListener {

    //region Fields
    @BindView(R.id.framelayout_group_icon)
    public FrameLayout frameLayoutGroupIcon;

    @BindView(R.id.imageview_group_icon)
    public ImageView imageViewGroupIcon;

    @BindView(R.id.textview_group_title)
    public TextView textViewGroupTitle;

    @BindView(R.id.textview_group_description)
    public TextView textViewGroupDescription;

    @BindView(R.id.linearlayout_join_button)
    public LinearLayout buttonJoin;

    @BindView(R.id.textview_join_button)
    public ThemeTextView textViewJoinButton;

    /**
     * Holds one of the keys matched in the switches below. Any other value gives an empty title
     * and description and icon id 0, and a tap then only logs the event.
     */
    public String groupType;
    public View rootView;
    //endregion

    public ProfileInfoCardView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.cardview_collect_profile_info, this);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(this);
        // The drawable is loaded with no theme. The null check skips tinting if no drawable comes
        // back.
        Drawable buttonBg = getResources().getDrawable(R.drawable.rounded_border_blue, null);
        if (buttonBg != null) {
            int color = ThemeColors.getThemeColor(5);
            // mutate gives this drawable its own state, so the tint with the theme colour at index
            // 5 does not spread to other users of the same resource.
            Drawable tintedBg = buttonBg.mutate();
            tintedBg.setTint(color);
            buttonJoin.setBackground(tintedBg);
        }
    }

    /**
     * Uses the stored "user_nomenclature" preference and falls back to the members string. It is
     * read again on each call, so titles follow the current preference.
     */
    private String getNomenclature() {
        String nomenclature = UserPrefs.getString("user_nomenclature", getResources().getString(R.string.members));
        return nomenclature;
    }

    /**
     * Without an "info" key nothing changes: the views keep their old text and groupType keeps its
     * old value.
     */
    public void bindData(JsonObject data) {
        if (data.has("info")) {
            this.groupType = data.get("info").getAsString();

            textViewGroupDescription.setText(getDescription());
            textViewGroupTitle.setText(getTitle());
            // Only PEOPLE_TO_MEET gets the literal "Find" label; every other type uses the
            // localized join string.
            textViewJoinButton.setText(TextUtils.equals(groupType, "PEOPLE_TO_MEET") ? "Find" : getContext().getString(R.string.join));
            ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(getIconResId())
                    .circleCrop()).fitCenter())
                    .into(imageViewGroupIcon);
        }
    }

    /**
     * COLLEGE, HOMETOWN, WORKPLACE and AREA prefix the nomenclature; for example, a stored
     * "Residents" makes "Residents from your College". BATCH, TOWER and PEOPLE_TO_MEET have fixed
     * titles.
     */
    private String getTitle() {
        switch (groupType) {
            case "COLLEGE":
                return getNomenclature() + " from your College";
            case "BATCH":
                return "My Batch Group";
            case "HOMETOWN":
                return getNomenclature() + " from your Hometown";
            case "WORKPLACE":
                return getNomenclature() + " from your Workplace";
            case "AREA":
                return getNomenclature() + " in your Area";
            case "TOWER":
                return "My Tower Group";
            case "PEOPLE_TO_MEET":
                return "Find Groups in your Interests";
            default:
                return "";
        }
    }

    /**
     * The text depends on the community-type flags. Several branches return "". For example,
     * HOMETOWN in a community that is not residential, workplace, city or interest gets an empty
     * description, and BATCH gets one outside campus communities. For AREA, only a campus
     * community without any of the other three flags gets the "students" wording.
     */
    private String getDescription() {
        switch (groupType) {
            case "COLLEGE":
                return FeatureFlags.isResidentialCommunity() ? "A group for residents from your college" : "A group for members from your college";
            case "AREA":
                return (FeatureFlags.isWorkplaceCommunity() || FeatureFlags.isCityCommunity() ||
                        FeatureFlags.isInterestCommunity()) ? "A group for members living in your area" : FeatureFlags.isCampusCommunity() ? "A group for students living in your area" : "A group for members living in your area";
            case "BATCH":
                return FeatureFlags.isCampusCommunity() ? "A group for students from your batch" : "";
            case "HOMETOWN":
                return FeatureFlags.isResidentialCommunity() ? "A group for residents from your hometown" : (FeatureFlags.isWorkplaceCommunity() || FeatureFlags.isCityCommunity() || FeatureFlags.isInterestCommunity()) ? "A group for members from your hometown" : "";
            case "WORKPLACE":
                return FeatureFlags.isResidentialCommunity() ? "A group for residents working at your company" : FeatureFlags.isCampusCommunity() ? "A group for alumni also working at your company" : "A group for members working at your company";
            case "TOWER":
                return FeatureFlags.isResidentialCommunity() ? "A group for residents living in your tower" : "";
            case "PEOPLE_TO_MEET":
                return "Be part of groups for all your interests";
            default:
                return "";
        }
    }

    /**
     * TOWER reuses the current-city icon. Unknown types return 0, which Glide then receives as the
     * resource to load.
     */
    private int getIconResId() {
        switch (groupType) {
            case "COLLEGE":
                return R.drawable.ic_college;
            case "BATCH":
                return R.drawable.ic_batch;
            case "AREA":
                return R.drawable.ic_area;
            case "HOMETOWN":
                return R.drawable.ic_hometown;
            case "TOWER":
                return R.drawable.ic_current_city;
            case "WORKPLACE":
                return R.drawable.ic_workplace;
            case "PEOPLE_TO_MEET":
                return R.drawable.t_4;
            default:
                return 0;
        }
    }

    /**
     * The event is logged before routing, so every tap is counted, even one with an unmatched
     * type. COLLEGE and BATCH share the college screen, and each collect screen is launched with
     * false.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        // This local copy shadows the field, so the switch reads the value as it was at the start
        // of the tap.
        String groupType = this.groupType;
        AppUtils.logAmplitudeEvent("Clicked on collect Profile Info card");
        switch (groupType) {
            case "COLLEGE":
            case "BATCH":
                CollectCollegeActivity.start(context, false);
                break;
            case "AREA":
                CollectAreaActivity.launch(context, false);
                break;
            case "HOMETOWN":
                CollectHomeTownActivity.launch(context, false);
                break;
            case "WORKPLACE":
                CollectWorkplaceActivity.launch(context, false);
                break;
            case "TOWER":
                GetApartmentDetails.launch(context, false);
                break;
            case "PEOPLE_TO_MEET":
                // The preference screen is started for a result on the hosting activity, so this
                // branch needs the view's context to be an Activity, or the cast throws.
                Intent startIntent = PreferenceSelectionActivity.createIntent(context, 897);
                ((Activity) getContext()).startActivityForResult(startIntent, 737);
                break;
            default:
                break;
        }
    }
}
