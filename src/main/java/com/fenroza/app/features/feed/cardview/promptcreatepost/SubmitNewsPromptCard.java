/*
 * Sets itself up as a horizontal, vertically centred row with 12dp padding on every side, inflates
 * its content straight into itself, and turns the whole row into one tap target.
 */
package com.fenroza.app.features.feed.cardview.promptcreatepost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.prefs.AppUtils;

import com.ff21.community.R;

import c.app.core.features.account.HeaderClickListener;

/**
 * A prompt to report news for the community; a tap opens the citizen news form.
 */
public class SubmitNewsPromptCard extends LinearLayout {

    public SubmitNewsPromptCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = AppUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        // attachToRoot is true, so the inflated views become children of this card rather than
        // being returned for the caller to add.
        LayoutInflater.from(context).inflate(R.layout.view_submit_news_prompt, this, true);
        // The listener sits on the card itself, so a tap anywhere on the row opens the form.
        setOnClickListener(v -> HeaderClickListener.openSubmitNews(getContext(), null));
    }
}
