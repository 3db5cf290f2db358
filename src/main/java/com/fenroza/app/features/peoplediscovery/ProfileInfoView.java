/*
 * Renders a user's profile_info array as rows in a vertical LinearLayout. bindUser clears earlier
 * rows and inflates one profile_info_row per entry, so calling it again replaces the rows instead
 * of appending.
 */
package com.fenroza.app.features.peoplediscovery;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;

/**
 * A user's profile details ("profile_info": "title" and "value" pairs, e.g. "Works at" and
 * "Acme"), one row each. Details the signed-in user shares ("is_common") can be shown in bold.
 */
public class ProfileInfoView extends LinearLayout {
    public User user;

    public ProfileInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindUser(boolean highlightCommon, User user) {
        this.user = user;
        removeAllViews();
        // A null user or null info adds no rows and leaves the view empty.
        JsonArray info = user == null ? null : user.getProfileInfo();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; info != null && i < info.size(); i++) {
            JsonObject item = info.get(i).getAsJsonObject();
            View row = inflater.inflate(R.layout.profile_info_row, this, false);
            ((TextView) row.findViewById(R.id.profile_info_title)).setText(item.has("title") ? item.get("title").getAsString() : "");
            TextView value = row.findViewById(R.id.profile_info_value);
            value.setText(item.has("value") ? item.get("value").getAsString() : "");
            boolean common = item.has("is_common") && item.get("is_common").getAsBoolean();
            // Bold only when the caller asks for highlighting and the entry has is_common true.
            // Otherwise NORMAL is set explicitly, so is_common true with highlightCommon false
            // gives normal text.
            value.setTypeface(null, highlightCommon && common ? Typeface.BOLD : Typeface.NORMAL);
            addView(row);
        }
    }
}
