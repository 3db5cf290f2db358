/*
 * Shows one person as a card with a name, a gender-age-place line and a profile picture whose ring
 * reflects a match percentage. bindData fills the card from a JSON user object, then asks the
 * server for the overall match with that user. When that answer arrives, it redraws the ring and
 * the "similar to you" line. initViews must run first, as the constructor does, since bindData
 * writes to the views it looks up. Clicking the card or its picture opens either the current
 * user's own tab or that user's profile, using the userId kept from the last bind.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import common.config.FeatureFlags;

import retrofit2.Response;

public class PeopleJoiningCardView extends LinearLayout implements View.OnClickListener {
    public TextView nameTv;
    public TextView detailTv;
    public CircularImageView profileImage;
    public TextView percentageTv;
    public TextView topicTv;
    public ImageView onlineIndicator;
    /**
     * Set by bindData and read by the click handler and the match request; null until the first
     * bind.
     */
    public String userId;
    public JsonObject matchData;

    public PeopleJoiningCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The ring is drawn first from the "percentage_match" in the given data, then redrawn from the
     * server's value once getMatchDetails gets a valid answer.
     */
    public void bindData(JsonObject data) {
        this.matchData = data;
        User user = new User(data);
        userId = user.id;
        nameTv.setText(user.firstName + " " + user.lastName);
        AppUtils.loadImageDefault(profileImage, user.profilePicture);
        float matchPercentage = data.getAsJsonPrimitive("percentage_match").getAsFloat();
        profileImage.setCircumferenceParameters(matchPercentage);
        // Any gender other than "male" or "female" leaves this empty, so the line then starts with
        // a space. For example, a female user aged 28 in tower B, in apartment mode, gives "F 28,
        // B".
        String gender = "";
        if ("male".equals(user.gender)) {
            gender = "M";
        } else if ("female".equals(user.gender)) {
            gender = "F";
        }
        // Gender initial and age, followed by the tower in apartment mode or the location otherwise
        StringBuilder userDetail = new StringBuilder().append(gender).append(" ");
        userDetail.append(user.age);
        if (FeatureFlags.isApartmentMode()) {
            userDetail.append(", ");
            userDetail.append(user.apartmentTower);
        } else {
            userDetail.append(", ");
            userDetail.append(user.location);
        }
        detailTv.setText(userDetail.toString());
        // Hidden on every bind; only setOnlieStatus shows it again.
        onlineIndicator.setVisibility(View.GONE);
        getMatchDetails();
    }

    private void getMatchDetails() {
        ServiceManager.api.getOverAllMatch(userId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response response) {
                JsonElement res = (JsonElement) result;
                JsonObject resObj = res.getAsJsonObject();
                if (ServiceManager.isValidResponse(res, response)) {
                    JsonObject topicObj = resObj.getAsJsonObject("topic");
                    float matchPercent = resObj.get("percentage_match").getAsFloat();
                    String topic = topicObj.getAsJsonPrimitive("topic").getAsString();
                    profileImage.setCircumferenceParameters(matchPercent);
                    // The current user's own card shows "This is you" in place of a percentage.
                    if (UserPrefs.isCurrentUserId(userId)) {
                        topicTv.setText("This is you");
                        topicTv.setVisibility(View.VISIBLE);
                        percentageTv.setVisibility(View.GONE);
                    } else {
                        if (matchPercent > 0) {
                            // The server value is a fraction, truncated to a whole percent: 0.428
                            // gives "42", which topicTv then follows with "% similar to you in"
                            // and the topic.
                            percentageTv.setText(String.valueOf((int) (matchPercent * 100)));
                            topicTv.setText("% similar to you in " + topic);
                            percentageTv.setVisibility(View.VISIBLE);
                            topicTv.setVisibility(View.VISIBLE);
                        } else {
                            // A zero or negative match hides both lines.
                            topicTv.setVisibility(View.GONE);
                            percentageTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    public View inflateLayout(Context context) {
        // Passing this as the root attaches the layout's views under this card and returns the
        // card itself, so the later findViewById calls search its children.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.cardview_people_joining, this);
    }

    public void initViews(Context context) {
        View view = inflateLayout(context);
        profileImage = view.findViewById(R.id.profile_picture);
        profileImage.setBorderWidth(4);
        profileImage.setShadow(1.0F, 0.0F, 0.0F, -1);
        view.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        nameTv = view.findViewById(R.id.user_name);
        detailTv = view.findViewById(R.id.user_detail);
        percentageTv = view.findViewById(R.id.percantage_match);
        topicTv = view.findViewById(R.id.match_topic);
        onlineIndicator = view.findViewById(R.id.user_online_status_indicator);
    }

    @Override
    public void onClick(View v) {
        if (UserPrefs.isCurrentUserId(userId)) {
            TabScreenActivity.startWithTab(getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(getContext(), userId);
        }
    }

    /**
     * INVISIBLE, unlike the GONE set in bindData, keeps the indicator's space in the layout.
     */
    public void setOnlieStatus(boolean isOnline) {
        onlineIndicator.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
    }
}
