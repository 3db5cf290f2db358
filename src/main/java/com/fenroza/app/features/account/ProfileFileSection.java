package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The profile's media section: the photos of the user's latest posts as a strip of thumbnails,
 * each opening its post. Hidden while the user has none.
 */
public class ProfileFileSection extends LinearLayout {
    public static final int MAX_PHOTOS = 6;

    public User user;
    public final LinearLayout photoStrip;

    public ProfileFileSection(Context context, User user) {
        super(context);
        inflate(context, R.layout.profile_file_section, this);
        photoStrip = findViewById(R.id.profile_file_section_photos);
        setVisibility(View.GONE);
        setUserObject(user);
    }

    public void setUserObject(User user) {
        this.user = user;
        if (user == null || user.id == null) return;
        ServiceManager.api.getPrimaryActivity(user.id, 1).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    showPhotos(body.getAsJsonObject().getAsJsonArray("activities"));
                }
            }
        });
    }

    public void showPhotos(JsonArray activities) {
        photoStrip.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; activities != null && i < activities.size() && photoStrip.getChildCount() < MAX_PHOTOS; i++) {
            JsonObject item = activities.get(i).getAsJsonObject();
            JsonObject post = item.has("post") ? item.getAsJsonObject("post") : item;
            if (!post.has("image") || !post.get("image").isJsonPrimitive() || post.get("image").getAsString().isEmpty()) continue;
            ImageView thumb = (ImageView) inflater.inflate(R.layout.profile_file_thumb, photoStrip, false);
            AppUtils.loadImageDefault(thumb, post.get("image").getAsString());
            final String postId = post.get("id").getAsString();
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.launchPostDetail(getContext(), postId, null);
                }
            });
            photoStrip.addView(thumb);
        }
        setVisibility(photoStrip.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
