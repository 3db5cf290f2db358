/*
 * Inflates activity-list rows against the given parent without attaching them, and fills an
 * activity row from a JSON item. Every field read goes through string() and number(). These turn
 * missing or non-primitive values into "" or 0, and binding hides the text and image views when
 * their value comes back empty.
 */
package com.community.app.feature.userprofile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/**
 * Makes the rows of a profile's activity list: one card per post the user made (its text, photo,
 * likes, comments and age; a tap opens the post) and the row shown when there is no activity.
 */
public class SectionFactory {
    public final UserProfileActivity activity;

    public SectionFactory(UserProfileActivity activity) {
        this.activity = activity;
    }

    public View createActivityRow(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_activity_row, parent, false);
    }

    public View createEmptyRow(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_activity_empty, parent, false);
    }

    /** Shows one activity item: the post itself or an object holding it under "post". */
    public void bindActivityRow(View row, JsonObject item) {
        // An item may wrap the post in a "post" object. Any other shape, including a "post" that
        // is not an object, is read as the post itself.
        final JsonObject post = item.has("post") && item.get("post").isJsonObject() ? item.getAsJsonObject("post") : item;
        String text = string(post, "title");
        // The title wins, and text is used only when the title is empty or absent.
        if (text.isEmpty()) text = string(post, "text");
        TextView textView = row.findViewById(R.id.profile_activity_text);
        textView.setText(text);
        textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);

        ImageView image = row.findViewById(R.id.profile_activity_image);
        String imageUrl = string(post, "image");
        image.setVisibility(imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // The image is loaded only when a URL exists; otherwise the view is just hidden.
        if (!imageUrl.isEmpty()) AppUtils.loadImageDefault(image, imageUrl);

        ((TextView) row.findViewById(R.id.profile_activity_counts)).setText(activity.getString(R.string.profile_activity_counts,
                number(post, "num_likes"), number(post, "num_comments")));
        // An empty timestamp clears the time text instead of being passed to timeAgo.
        String createdAt = string(post, "timestamp");
        ((TextView) row.findViewById(R.id.profile_activity_time)).setText(createdAt.isEmpty() ? "" : AppUtils.timeAgo(createdAt));

        final String postId = string(post, "id");
        // Without an id the listener is set to null, so a reused row stops opening the post of an
        // earlier item.
        row.setOnClickListener(TextUtils.isEmpty(postId) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.launchPostDetail(activity, postId, null);
            }
        });
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // JSON null, arrays and objects all read as an empty string; for example, {"title": null}
        // gives "".
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static int number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Missing or non-primitive values count as 0.
        if (value == null || !value.isJsonPrimitive()) return 0;
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            // A non-numeric string such as "many" makes getAsInt throw NumberFormatException,
            // which is read as 0. A JSON number 2.5 is truncated to 2 by getAsInt.
            return 0;
        }
    }
}
