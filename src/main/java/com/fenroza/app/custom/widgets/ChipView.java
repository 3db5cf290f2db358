/*
 * Shows one InterestItem as a pill whose look follows the picked flag. setPeopleToMeet loads the
 * name and starting state from the item without telling the listener, while toggle flips the
 * state, redraws and reports it. showPicked is the one place that rebuilds the look, and it runs
 * after each change.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.meetups.model.InterestItem;
import app.prefs.ThemeColors;

/**
 * A rounded chip showing one people-to-meet option. {@link #toggle} picks or unpicks it: a picked
 * chip is filled with the community colour and white text, an unpicked one is outlined; the
 * action listener hears each change.
 */
public class ChipView extends AppCompatTextView {

    /** Told when the user picks or unpicks the chip's option. */
    public interface ChipViewActionListener {
        void onChipToggled(ChipView chip, InterestItem item, boolean selected);
    }

    private InterestItem peopleToMeet;
    private ChipViewActionListener actionListener;
    private boolean picked;

    public ChipView(Context context) {
        super(context);
        // Padding and margins are given in dp and rounded to whole pixels by dp(); for example,
        // 14dp at density 2.0 is 28px.
        int padH = dp(14);
        int padV = dp(7);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Margin params are set up front so that a margin-keeping parent such as
        // HorizontalFlowLayout spaces chips 8dp apart.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        setLayoutParams(params);
        showPicked();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setPeopleToMeet(InterestItem item) {
        peopleToMeet = item;
        setText(item.getName());
        picked = item.isFollowing();
        showPicked();
    }

    public InterestItem getPeopleToMeet() {
        return peopleToMeet;
    }

    public void setChipViewActionListener(ChipViewActionListener listener) {
        actionListener = listener;
    }

    public boolean isPicked() {
        return picked;
    }

    public void toggle() {
        picked = !picked;
        showPicked();
        if (actionListener != null) {
            actionListener.onChipToggled(this, peopleToMeet, picked);
        }
    }

    private void showPicked() {
        // The colour is read again on each redraw, so a new theme colour shows at the next toggle
        // or setPeopleToMeet.
        int color = ThemeColors.getPrimaryColor();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(18));
        background.setStroke(dp(1), color);
        background.setColor(picked ? color : Color.WHITE);
        setBackground(background);
        setTextColor(picked ? Color.WHITE : color);
        // Mirrors the state into the view's selected flag, so state-based drawables and isSelected
        // agree with isPicked.
        setSelected(picked);
    }
}
