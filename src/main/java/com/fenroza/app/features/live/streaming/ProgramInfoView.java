/*
 * Renders a programme's header inside one vertical LinearLayout. bindProgram fills the title,
 * description, live badge and "host · time" line from a ProgramModel. setRecommendations rebuilds
 * the list of other programmes from JSON, and a tap on one opens its detail screen by id.
 * isLiveProgram is shared by the badge setter and bindProgram, so a live flag set by either one
 * stays on.
 */
package com.fenroza.app.features.live.streaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.community.app.models.ProgramModel;
import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * The top of a programme's comment list: its title, host, time (or LIVE) and description, then
 * other programmes to watch next (a tap opens one).
 */
public class ProgramInfoView extends LinearLayout {
    public final TextView titleView;
    public final TextView liveBadge;
    public final TextView timeView;
    public final TextView descriptionView;
    public final LinearLayout recommendations;
    public final View recommendationsTitle;
    /**
     * Once true it stays true through later bindProgram calls, because those OR it with the
     * programme's own flag.
     */
    private boolean isLiveProgram;

    public ProgramInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout's views inside this one, so the
        // findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_program_info, this, true);
        titleView = findViewById(R.id.program_title);
        liveBadge = findViewById(R.id.program_live_badge);
        timeView = findViewById(R.id.program_time);
        descriptionView = findViewById(R.id.program_description);
        recommendations = findViewById(R.id.program_recommendations);
        recommendationsTitle = findViewById(R.id.program_recommendations_title);
    }

    public void setIsLiveProgram(boolean isLiveProgram) {
        this.isLiveProgram = isLiveProgram;
        liveBadge.setVisibility(isLiveProgram ? VISIBLE : GONE);
    }

    public void bindProgram(ProgramModel program) {
        titleView.setText(program.getTitle());
        descriptionView.setText(AppUtils.htmlToSpanned(program.getText()));
        // getText() must not be null here. An empty description hides its view.
        descriptionView.setVisibility(program.getText().isEmpty() ? GONE : VISIBLE);
        // Live if it was already marked live or the programme says so: setIsLiveProgram(true) and
        // then a non-live programme still shows the badge.
        setIsLiveProgram(isLiveProgram || program.isLive());
        String when = program.getStartTime().isEmpty() ? "" : AppUtils.formatTimestamp(program.getStartTime());
        String host = program.getHostName();
        // "Host" with no start time shows "Host", a start time with no host shows the time alone,
        // and both join as "Host · time".
        timeView.setText(host.isEmpty() ? when : when.isEmpty() ? host : host + " · " + when);
    }

    /** Other programmes ({id, title, image, is_live}); none hides the section. */
    public void setRecommendations(JsonArray programs) {
        // Old rows are cleared first, so each call replaces the list instead of adding to it.
        recommendations.removeAllViews();
        for (JsonElement element : programs) {
            // Every element must be a JSON object, or getAsJsonObject throws.
            final JsonObject program = element.getAsJsonObject();
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_program_recommendation, recommendations, false);
            ((TextView) row.findViewById(R.id.recommendation_title)).setText(text(program, "title"));
            row.findViewById(R.id.recommendation_live).setVisibility(program.has("is_live") && program.get("is_live").getAsBoolean() ? VISIBLE : GONE);
            AppUtils.loadImageDefault((ImageView) row.findViewById(R.id.recommendation_image), text(program, "image"));
            // The id is read when the row is tapped; a missing id passes "".
            row.setOnClickListener(v -> ProgramDetailActivity.startProgramDetail(getContext(), text(program, "id")));
            recommendations.addView(row);
        }
        // An empty array hides both the list and its heading.
        int visibility = recommendations.getChildCount() > 0 ? VISIBLE : GONE;
        recommendations.setVisibility(visibility);
        recommendationsTitle.setVisibility(visibility);
    }

    /**
     * Missing, JSON-null, object and array values all give "", so only primitives are read as
     * text.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
