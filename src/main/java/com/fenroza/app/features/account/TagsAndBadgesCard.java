/*
 * A LinearLayout card that inflates card_tags_and_badges into itself, binds its flow layout and
 * badge container through ButterKnife, and fills the flow layout with one coloured chip per Badge.
 * setUpBadges clears the flow layout on every call, so calling it again replaces the chips rather
 * than adding to them. A null or empty list hides the whole badge container.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import client.app.core.model.Badge;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;

public class TagsAndBadgesCard extends LinearLayout {

    @BindView(R.id.badge_chip_layout)
    public HorizontalFlowLayout badgeFlowLayout;
    @BindView(R.id.badge_ll)
    public LinearLayout badgeLl;

    public TagsAndBadgesCard(Context context) {
        super(context);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks the ids up inside this view and throws if they are missing.
        inflate(getContext(), R.layout.card_tags_and_badges, this);
        // ButterKnife finds TagsAndBadgesCard_ViewBinding by class name and fills badgeFlowLayout
        // and badgeLl here.
        ButterKnife.bind(this, this);
    }

    public void setUpBadges(List<Badge> badges) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Chips from an earlier call are removed first, so a list of 3 after a list of 5 leaves
        // exactly 3 chips.
        badgeFlowLayout.removeAllViews();
        if (badges != null && badges.size() > 0) {
            for (int i = 0; i < badges.size(); i++) {
                // The container is shown again on each pass, which undoes a GONE left by an
                // earlier call with an empty list.
                badgeLl.setVisibility(View.VISIBLE);
                Badge newBadge = badges.get(i);
                // The chip is inflated with the flow layout as parent for its layout params but is
                // not attached; addView below attaches it once.
                LinearLayout tagView = (LinearLayout) layoutInflater.inflate(R.layout.badge_chips, badgeFlowLayout, false);
                TextView tag = tagView.findViewById(R.id.badge_text);
                ImageView tagIcon = tagView.findViewById(R.id.badge_icon);

                // getType() is dereferenced directly, so a badge with a null type throws
                // NullPointerException here.
                tag.setText(newBadge.getDisplayName());
                // Plain tags are shown without an icon
                tagIcon.setVisibility(newBadge.getType().equalsIgnoreCase("TAG") ? View.GONE : View.VISIBLE);
                // The icon image is loaded even when the icon is hidden for a TAG badge.
                AppUtils.loadImageDefault(tagIcon, newBadge.getImage());

                // Tint the chip background with the badge colour
                DrawableCompat.wrap(tagView.getBackground().mutate()).setTint(Color.parseColor(newBadge.getColor()));
                // Color.parseColor above throws IllegalArgumentException for a colour string it
                // cannot parse, so a badge like that stops the loop before its chip is added.
                badgeFlowLayout.addView(tagView);
            }
        } else {
            badgeLl.setVisibility(View.GONE);
        }
    }

}
