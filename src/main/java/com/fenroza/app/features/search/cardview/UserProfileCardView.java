/*
 * Shows one User as a card and, when the card is tapped after setData, opens that user's profile
 * screen by class name with the user's id under argUserID.
 */
package com.fenroza.app.features.search.cardview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;

import app.prefs.AppUtils;

/**
 * A member suggested among the groups: picture, name and what they do; a tap opens their profile.
 */
public class UserProfileCardView extends LinearLayout {
    private static final String PROFILE_SCREEN = "com.fenroza.app.features.userprofile.UserProfileActivity";

    public User user;
    public final CircularImageView imageView;
    public final TextView nameView;
    public final TextView detailView;

    public UserProfileCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_user_profile, this, true);
        imageView = findViewById(R.id.user_card_image);
        nameView = findViewById(R.id.user_card_name);
        detailView = findViewById(R.id.user_card_detail);
        setOnClickListener(v -> {
            // Before setData the tap does nothing.
            if (user != null) {
                getContext().startActivity(new Intent().setClassName(getContext(), PROFILE_SCREEN).putExtra("argUserID", user.id));
            }
        });
    }

    public void setData(User user) {
        this.user = user;
        nameView.setText(user.getName());
        // The detail prefers a non-empty work designation, then the area, then "". An empty
        // designation with a null area gives "", and an empty area is shown as it is.
        String detail = user.workDesignation != null && !user.workDesignation.isEmpty() ? user.workDesignation
                : user.area != null ? user.area : "";
        detailView.setText(detail);
        AppUtils.loadProfileImage(imageView, user.profilePicture);
    }
}
