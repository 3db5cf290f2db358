package com.fenroza.app.features.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.ListUserFollowerActivity;
import com.fenroza.app.features.userprofile.ListUserFollowingActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The top card of a profile: picture, name, what the user does, where they are, their passion,
 * an admin badge, and their follower and following counts, which open those lists.
 */
public class ProfileCard extends LinearLayout {
    public final String userId;
    public User user;
    public final CircularImageView pictureView;
    public final TextView nameView;
    public final TextView workView;
    public final TextView placeView;
    public final TextView passionView;
    public final View adminBadge;
    public final TextView followersCount;
    public final TextView followingCount;

    public ProfileCard(Context context, String userId) {
        super(context);
        this.userId = userId;
        inflate(context, R.layout.card_profile, this);
        pictureView = findViewById(R.id.profile_card_picture);
        nameView = findViewById(R.id.profile_card_name);
        workView = findViewById(R.id.profile_card_work);
        placeView = findViewById(R.id.profile_card_place);
        passionView = findViewById(R.id.profile_card_passion);
        adminBadge = findViewById(R.id.profile_card_admin_badge);
        followersCount = findViewById(R.id.profile_card_followers_count);
        followingCount = findViewById(R.id.profile_card_following_count);
        findViewById(R.id.profile_card_followers).setOnClickListener(new OpenListClickListener(ListUserFollowerActivity.class));
        findViewById(R.id.profile_card_following).setOnClickListener(new OpenListClickListener(ListUserFollowingActivity.class));
        loadCounts();
    }

    public void setUser(User user) {
        this.user = user;
        if (user == null) return;
        AppUtils.loadProfileImage(pictureView, user.profilePicture);
        nameView.setText(user.getName());
        String work = !TextUtils.isEmpty(user.workDesignation) ? user.workDesignation
                : user.workplace != null && user.workplace.has("name") ? user.workplace.get("name").getAsString() : "";
        show(workView, work);
        String place = TextUtils.isEmpty(user.area) ? user.location
                : TextUtils.isEmpty(user.location) ? user.area : user.area + ", " + user.location;
        show(placeView, place);
        show(passionView, user.getPassion());
        adminBadge.setVisibility(user.isAdmin ? View.VISIBLE : View.GONE);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Asks the server for the user's follower and following counts. */
    public void loadCounts() {
        if (TextUtils.isEmpty(userId)) return;
        ServiceManager.api.getUserDetails(userId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) return;
                JsonArray users = body.getAsJsonObject().getAsJsonArray("users");
                if (users == null || users.size() == 0) return;
                JsonObject details = users.get(0).getAsJsonObject();
                followersCount.setText(count(details, "number_of_followers"));
                followingCount.setText(count(details, "number_of_following"));
            }
        });
    }

    private static String count(JsonObject details, String key) {
        return details.has(key) ? details.get(key).getAsString() : "0";
    }

    /** Opens the followers or following list of this user. */
    public class OpenListClickListener implements OnClickListener {
        public final Class<?> screen;

        public OpenListClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            String id = user != null ? user.id : userId;
            getContext().startActivity(new Intent(getContext(), screen).putExtra("argUserID", id));
        }
    }
}
