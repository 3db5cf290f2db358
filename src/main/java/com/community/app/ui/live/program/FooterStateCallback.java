/*
 * Swaps between two footer views on each keyboard visibility change, and exactly one of them is
 * visible afterwards.
 */
package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

import app.drawer.BaseActivity;

/**
 * With the keyboard up the full composer shows; with it down, and nothing written, the collapsed
 * comment bar comes back.
 */
public class FooterStateCallback implements BaseActivity.KeyboardCallback {
    public final ProgramDetailActivity activity;
    public final View footerActive;
    public final View footerNormal;

    public FooterStateCallback(ProgramDetailActivity activity, View footerActive, View footerNormal) {
        this.activity = activity;
        this.footerActive = footerActive;
        this.footerNormal = footerNormal;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        boolean written = activity.emojiconEditText.getText().toString().trim().length() > 0;
        // The full composer also stays while text is written or a send is in flight; for example,
        // a hidden keyboard with "hi" typed keeps it. Whitespace alone counts as empty.
        boolean active = visible || written || activity.isSending;
        footerActive.setVisibility(active ? View.VISIBLE : View.GONE);
        footerNormal.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}
