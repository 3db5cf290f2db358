/*
 * Shows a user's skills as chips in a flow layout. The section starts hidden, and setSkills
 * rebuilds every chip from scratch on each call, showing the section only when at least one chip
 * was added.
 */
package com.fenroza.app.features.userprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

/** The profile's skills section: one chip per skill, hidden while the user lists none. */
public class ProfileSkillsView extends LinearLayout {
    public String userId;
    public final HorizontalFlowLayout skillsLayout;

    public ProfileSkillsView(Context context) {
        super(context);
        inflate(context, R.layout.profile_skills_view, this);
        ((TextView) findViewById(R.id.section_title)).setText(R.string.skills);
        // This section has no edit control.
        findViewById(R.id.edit_my_interests).setVisibility(View.GONE);
        skillsLayout = findViewById(R.id.profile_skills_chips);
        setVisibility(View.GONE);
    }

    /** Shows the skills (objects with "name", or plain names) of the user. */
    public void setSkills(String userId, JsonArray skills) {
        this.userId = userId;
        // Old chips are cleared first, so repeated calls do not pile up.
        skillsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null array adds no chips and leaves the section hidden.
        for (int i = 0; skills != null && i < skills.size(); i++) {
            JsonElement skill = skills.get(i);
            String name = skill.isJsonObject() ? skill.getAsJsonObject().get("name").getAsString() : skill.getAsString();
            TextView chip = (TextView) inflater.inflate(R.layout.interest_chip_border, skillsLayout, false);
            chip.setText(name);
            skillsLayout.addView(chip);
        }
        // Visibility follows the chips actually added, so an empty array hides the section again.
        setVisibility(skillsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
