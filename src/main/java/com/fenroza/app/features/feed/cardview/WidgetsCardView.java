/*
 * Builds a vertical list of text lines from a JSON array, one line per entry under a shared
 * heading. setWidgets throws away the old lines and rebuilds the whole list each time it is
 * called, and gives a line a click only when its entry has a non-empty link.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A card of small widgets over a feed (a score, the weather, a count): one line per widget with
 * its "title" and "value"; a widget with a "link" opens it when tapped.
 */
public class WidgetsCardView extends LinearLayout {

    public WidgetsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = AppUtils.dpToPx(context, 12);
        // Side padding is 12dp and top and bottom padding half that; at a density of 2, that is
        // 24px and 12px.
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background));
    }

    public void setWidgets(JsonArray widgets) {
        // Clearing first keeps repeated calls from stacking lines; an empty array leaves the card
        // with no heading and no lines.
        removeAllViews();
        if (widgets.size() == 0) {
            return;
        }
        TextView heading = new TextView(getContext());
        heading.setText(R.string.widgets_title);
        heading.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        addView(heading);
        for (JsonElement element : widgets) {
            // Every element must be a JSON object; Gson's getAsJsonObject throws on anything else.
            JsonObject widget = element.getAsJsonObject();
            TextView line = new TextView(getContext());
            String title = widget.has("title") ? widget.get("title").getAsString() : "";
            String value = widget.has("value") ? widget.get("value").getAsString() : "";
            // Title "Score" with value "2-1" shows "Score: 2-1"; an empty or absent value shows
            // only the title.
            line.setText(value.isEmpty() ? title : title + ": " + value);
            line.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            final String link = widget.has("link") ? widget.get("link").getAsString() : "";
            // An empty or absent link adds no click listener, so that line does nothing when
            // tapped.
            if (!link.isEmpty()) {
                line.setOnClickListener(v -> AppUtils.handleDeepLink(getContext(), link));
            }
            addView(line);
        }
    }
}
