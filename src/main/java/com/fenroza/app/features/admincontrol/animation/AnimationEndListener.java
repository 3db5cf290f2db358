/*
 * When the popup's entry animation ends, sets the content view to full opacity and its resting
 * position, then starts the popup's tick animation.
 */
package com.fenroza.app.features.admincontrol.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.admincontrol.popup.WelcomePopup;

/**
 * Once the welcome popup's content has slid in, its tick plays.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
    private final WelcomePopup popup;
    private final View itemView;
    private final WelcomePopup.AnimationCallback callback;

    public AnimationEndListener(WelcomePopup popup, View itemView, WelcomePopup.AnimationCallback callback) {
        this.popup = popup;
        this.itemView = itemView;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting the end values explicitly leaves the view visible and in place, even if the
        // animation was cancelled before it finished.
        itemView.setAlpha(1f);
        itemView.setTranslationY(0f);
        popup.tickAnimation.playAnimation();
    }
}
